/*
 * Deep-link URIs for the VIP purchase screens, each formed as the app schema from MiscUtils plus
 * "://" and a fixed path; the values are computed once, at class load.
 */
package vip.cashier.config;

import com.yunos.tv.utils.MiscUtils;

public class CashierUriConfig {
    //二维码购买页，收银台
    public static final String URI_QRCODEBUY = MiscUtils.getAppSchema() + "://vip_qrcode_buy";
    public static final String URI_CASHIER_DESK = MiscUtils.getAppSchema() + "://vip_cashier_desk_vip_buy";

    /**
     * Single-video purchase, VIP opening and VIP upgrade QR purchase screens.
     */
    public static final String URI_SINGLE_QRBUY = MiscUtils.getAppSchema() + "://vip_single_qr_buy"; //单纯买视频
    public static final String URI_OPENVIP_QRBUY = MiscUtils.getAppSchema() + "://vip_open_vip_qr_buy"; //开通vip

    public static final String URI_UPGRADEVIP_QRBUY = MiscUtils.getAppSchema() + "://vip_upgrade_vip_qr_buy"; //升级vip

    /**
     * Further QR purchase screens, then the buy centre and the coupon screen.
     */
    public static final String URI_FUFEIBAO_QRBUY = MiscUtils.getAppSchema() + "://vip_ffb_qr_buy"; //付费宝

    public static final String URI_TRYEND_QRBUY = MiscUtils.getAppSchema() + "://vip_try_end_qr_buy";

    public static final String URI_BUYCENTER = MiscUtils.getAppSchema() + "://vip_buy_center";

    public static final String URI_COUPON = MiscUtils.getAppSchema() + "://vip_use_coupon";
    /**
     * Resolves to exactly the same URI as URI_OPENVIP_QRBUY.
     */
    public static final String PP_CASHIER = MiscUtils.getAppSchema() + "://vip_open_vip_qr_buy";
}
