/*
 * String keys that name a shop type: KEY_SHOP_TYPE is the key, and the other constants are its
 * possible values.
 */
package vip.cashier.config;

/**
 * Type Key for Shop
 */

public class ShopTypeKeys {

    //key for shop type
    public static final String KEY_SHOP_TYPE = "key_shop_type";

    //value for shop type
    public static final String OPEN_VIP = "open_vip";
    public static final String UPGRADE_VIP = "upgrade_vip";
    public static final String BUY_SINGLE = "buy_single";
    public static final String BUY_FFB = "buy_ffb";
    public static final String USE_COUPON = "use_coupon";
    public static final String VIDEO = "use_video";

    /**
     * All six shop-type values, in declaration order; a new value must also be added here to be
     * part of the set.
     */
    public static final String KEY_SHOP_TYPE_COLLECTIONS[] = new String[]{OPEN_VIP,UPGRADE_VIP,BUY_SINGLE,BUY_FFB,USE_COUPON,VIDEO};

}
