/*
 * Static configuration for the cashier and VIP purchase screens. It holds the debug flag, the
 * image host and size suffixes, a version string, the licence id to match against the device,
 * remote API method names and config keys, all read elsewhere as plain static fields. Its helper
 * methods pick an image suffix from the screen height, check the network (showing a dialog when it
 * is down) and compare the device licence with licenseId. Most API names are non-final statics, so
 * any code can reassign them at runtime, and every later reader sees the new value.
 */
package vip.cashier.config;

import android.content.Context;

import com.youku.uikit.widget.alertDialog.NetworkAlertDialog;
import com.yunos.tv.common.network.NetworkManager;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.SystemProUtils;

public class CashierApiConfig {

    /**
     * Copied from BusinessConfig.DEBUG once, when the class is initialised; later changes to
     * BusinessConfig.DEBUG are not seen here unless this field is reassigned.
     */
    public static boolean isDebugMode = BusinessConfig.DEBUG;

    public static final String NEW_IMAGE_URL_SERVER = "galitv.alicdn.com";
    //vip相关：图片后缀
    public static final String IMAGE_SIZE_270x360 = "@270w_360h";

    public static final String VIP_OTT_VERSION = "1.0.3";

    /**
     * compared with the system license, the yingshitv license id :8
     */
    public static String licenseId = "8";
    //apis
    public static String API_MANGO_VIP_GET = "mtop.wenyu.tvtrade.mangovip.get";
    /** The member state of a licensed device, asked with the user's token and the licence. */
    public static String API_LICENSE_VIP_GET = "mtop.wenyu.tvtrade.licensevip.get";
    /**
     * Remote API method names, passed as strings to the request layer; they are not final, so a
     * reassignment affects every later request built from them.
     */
    public static String API_AUTH_CODE_GET = "mtop.alitv.account.youku.psp.authcode.get";
    public static String API_POLL_QRCODE = "mtop.tvtrade.orderservice.pollqrcode";
    public static String API_GENERATE_QRCODE = "mtop.wenyu.tvtrade.qrcode.generate";
    public static String API_UPGRADE_VALID = "tvtrade.upgrade.valid";
    public static String API_USER_STAY_INFO = "mtop.yunos.tvdesktop.userStayService.getInfo";
    public static String API_SUBJECT_PURCHASED = "tvtrade.subject.isProgramPurchased";
    public static String API_PRODUCT_PURCHASE_INFO = "mtop.wenyu.tvtrade.product.getProductPurchaseInfoDTO";
    public static String API_SHOW_DETAIL_FIRSTPAGE = "mtop.wenyu.video.show.detail.firstpage";
    public static String API_ORDER_CREATE = "tvtrade.order.create";
    public static String API_PKG_PROGRAMS_GET = "mtop.yunos.alitv.charge.pkg.programs.get";
    public static String API_PRODUCT_PURCHASABLE_GET = "mtop.alidme.xtop.tv.product.purchasable.get";
    public static String API_URL_QRCODE_GET = "mtop.alidme.xtop.url.qrcode.get";
    public static String API_SUBJECT_PURCHASED_XTOP = "mtop.alidme.xtop.tv.subject.isProgramPurchased";
    public static String API_ORDER_CREATE_XTOP = "mtop.alidme.xtop.tv.order.create";
    public static String API_ORDER_USER_LIST = "mtop.alidme.xtop.trade.order.user.list";
    public static String API_CARD_COUPON_TYPE_LIST = "mtop.tvtrade.cardcoupon.getCardCouponTypeList";
    public static String API_CARD_COUPON_LIST = "mtop.tvtrade.cardcoupon.getCardCouponList";
    public static String API_CARD_COUPON_COUNT = "mtop.tvtrade.cardcoupon.getCardCouponCount";
    public static String API_ORDER_DETAIL = "mtop.alidme.xtop.trade.order.detail";
    public static String API_ORDER_STATUS_GET = "mtop.alidme.xtop.tv.order.status.get";
    public static String API_CYCLEBUY_UPDATE = "mtop.alidme.xtop.trade.cyclebuy.update";
    public static String API_CYCLEBUY_QUERY = "mtop.alidme.xtop.trade.cyclebuy.query";
    public static String API_MEMBER_PROFILE_GET = "mtop.youku.vip.xtop.member.profile.get";

    /**
     * Cashier desk, tab, gift, QR conversion and auto-renew retention API names follow; each
     * constant is one remote method name string.
     */
    public static String API_CASHIER_DESK_GET = "mtop.alidme.xottp.pay.cashierdesk.get";
    public static String API_CASHIER_TAB_GET = "mtop.alidme.xottp.cashierdesk.tab.get";
    public static String API_FLOAT_CASHIER_DESK_GET = "mtop.alidme.xottp.pay.floatcashierdesk.get";
    public static String API_PRESENT_PAGE_GET = "mtop.alime.xottp.present.page.get";
    public static String API_PRESENT_GIVE = "mtop.alime.xottp.present.give";
    public static String API_PRESENT_REMOVE = "mtop.alime.xottp.present.remove";
    public static String API_QRCODE_CONVERT_BATCH = "mtop.alime.xottp.qrcode.convert.batch";
    public static String API_CYCLEBUY_DETENTION = "mtop.alidme.xottp.cycleBuying.detention";
    public static String API_CYCLEBUY_DETENTION_COMMIT = "mtop.alidme.xottp.cycleBuying.detention.commit";
    public static String API_MEMBERCARD_EXCHANGE = "mtop.alidme.vserve.membercard.exchange4tv";

    /**
     * Cross-login and member profile API names.
     */
    public static String API_CROSS_LOGIN_GET = "mtop.alime.xottp.auth.cross.login.get";
    public static String API_MEMBER_PROFILE_GET_XOTTP = "mtop.alidme.xottp.member.profile.get";
    public static String API_TV_MEMBER_PROFILE = "mtop.youku.vip.xtop.tv.member.profile";

    /**
     * Holds the same method name string as API_CROSS_LOGIN_GET, so either field reaches the same
     * remote method.
     */
    public static String API_CROSS_LOGIN_GET_ALT = "mtop.alime.xottp.auth.cross.login.get";
    public static String API_WELFARE_LIST_GET = "mtop.vip.youku.xclub.package.welfareList.get";
    public static String API_TV_ORDER_CREATE = "mtop.alidme.xtop.trade.order.tv.create";
    public static String API_HARDWARE_BENEFITS_QUERY = "mtop.alime.xottp.hardware.benefits.query";
    public static String API_QRCODE_CONVERT_SINGLE = "mtop.alime.xottp.qrcode.convert.single";
    public static String API_USER_CONTENT_QUERY = "mtop.youku.vip.vserve.user.content.query";
    public static String API_ORDER_CLOSE = "mtop.alidme.xtop.trade.order.close";
    public static String API_HARDWARE_BENEFITS_GET = "mtop.alime.xottp.hardware.benefits.get";
    public static String API_WELFARE_SEND = "mtop.vip.youku.xclub.welfare.send";
    public static String API_GLOBAL_PUSH = "mtop.yunos.alitvvideo.tvirs.globalpushv2";
    public static String API_VOD_TICKET_LIST = "mtop.youku.vip.vserve.tickets.vodTicketList";




//CASHIER compose config
    public static final String CONFIG_CASHIER_YOUKE_CHECK_SWITCH = "cashier_youke_check_switch";

    /**
     * Config key names, looked up by key rather than called as APIs; the double underscore is part
     * of the identifier only, not of the key value.
     */
    public static final String CONFIG__BINDING_YOUKE_IMG = "bind_youke_ad_img";


//profile business
    public static final String API_YOUKU_PROFILE_GET = "mtop.alidme.xottp.cashierdesk.identity.get";
    /**
     * Config keys for the profile page's jump action and for the list that decides where the
     * mobile-binding entry is not shown.
     */
    public static final String CONFIG_PROFILE_JUMP_ACTION = "profile_info_jump_action";
    public static final String CONFIG_NO_SHOW_BINDING_MOBILE_LIST = "no_show_binding_mobile_list";


//common value
    public static final String YINGSHI_VIP_ORANGE_GROUP = "yingshi_vip_orange_group";


    /**
     * Chooses the qualifier from the application's screen height in pixels, not its width: a
     * height of 1080 or more gives "sw1080", while any lower height, such as 720 or 900, gives
     * "sw720".
     */
    public static String getSmallestWidthQualifier(){
        return BusinessConfig.getApplication().getResources().getDisplayMetrics().heightPixels >= 1080?"sw1080":"sw720";
    }
    public static String getImageSizeSuffix(){
        return getSmallestWidthQualifier().contains("1080")?"@1920w_1080h":"@1080w_720h"; //1080 image default,if not 1080 ,use 720
    }

    /**
     * Returns false and shows NetworkAlertDialog on the given context when NetworkManager reports
     * no network, so callers can stop their request at once; otherwise it returns true and shows
     * nothing.
     */
    public static boolean checkNetworkAvailable(Context context){
        if(!NetworkManager.isNetworkAvailable(context)) {
            NetworkAlertDialog.showDialog(context);
            return false;
        }
        return true;
    }

    /**
     * Compares the text form of SystemProUtils.getLicense() with licenseId: a device licence of 8
     * becomes "8", which equals the default licenseId, so the result is true.
     */
    public static boolean isLicenseValid(){
        if(licenseId.equals(String.valueOf(SystemProUtils.getLicense()))){
            return true;
        }
        return false;
    }

}
