/*
 * Turns a pay-scene string into a PayScene for the pay SDK's PaySceneFactory. A static UriMatcher,
 * filled once in the static block, maps each known URI authority to an integer code.
 * checkPaySceneData uses it to accept or reject a string, and parsePayScene switches on the same
 * code to build a CashierSinglePayScene, CashierPaySceneInfo or CashierFloatPayScene and set its
 * shopType. For the QR-code-buy authority, the shop type comes from the query or from the buyType
 * in pay_info, read with parseIntInfo. A string that yields no scene falls back to a plain
 * CashierPaySceneInfo.
 */
package app.vip.cashier.helpers;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import paysdk.core.product.PaySceneFactory;

import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.cashier.model.BasePayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierFloatPayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierSinglePayScene;

public class PayScenePolicy implements PaySceneFactory<String> {


    public static final int CODE_SINGLE_QRBUY = 1;
    public static final int CODE_OPENVIP_QRBUY = 2;
    public static final int CODE_UPGRADEVIP_QRBUY = 3;
    public static final int CODE_FUFEIBAO_QRBUY = 4;

    public  static final int CODE_QRCODEBUY = 7; // 扫码支付
    public static final int CODE_CASHIER_DESK = 8; //响应  vip_cashier_desk_vip_buy协议
    public static final int CODE_PP_CASHIER = 9;   //pp 收银台
    public static final int CODE_COUPON = 10;   //优惠券支付
    public static final int CODE_VIDEO = 11;   //视频支付

    /**
     * Every entry is added with a null path, so matching depends on the URI authority alone; one
     * code can serve several authorities, as CODE_SINGLE_QRBUY does for the trial-end entry below.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("vip_single_qr_buy", null, CODE_SINGLE_QRBUY);
        uriMatcher.addURI("vip_open_vip_qr_buy", null, CODE_OPENVIP_QRBUY);
        uriMatcher.addURI("vip_upgrade_vip_qr_buy", null, CODE_UPGRADEVIP_QRBUY);
        uriMatcher.addURI("vip_ffb_qr_buy", null, CODE_FUFEIBAO_QRBUY);

        uriMatcher.addURI("vip_qrcode_buy", null, CODE_QRCODEBUY);
        uriMatcher.addURI("vip_cashier_desk_vip_buy", null, CODE_CASHIER_DESK);
        //浮层收银台
        uriMatcher.addURI("vip_cashier_float", null, 12);
         uriMatcher.addURI("vip_open_vip_qr_buy", null, CODE_PP_CASHIER);
         uriMatcher.addURI("vip_use_coupon",null,CODE_COUPON);
        //试看结束收银台: the products of the video that the trial was of
        uriMatcher.addURI("vip_try_end_qr_buy", null, CODE_SINGLE_QRBUY);
    }


    /**
     * 校验pay scene数据
     * @param data 数据字段
     */
    @Override
    public Pair<Boolean,String> checkPaySceneData(String data) {
        // Null and empty input are rejected before any parsing, and the input is appended to the
        // message as given.
        if(TextUtils.isEmpty(data)){
            return new Pair<Boolean, String>(false,"empty info"+data);
        }
        // Any authority not registered in the static block yields NO_MATCH and is reported as
        // unsupported.
        final int code = uriMatcher.match(Uri.parse(data));
        if (code == UriMatcher.NO_MATCH) {
            return new Pair<Boolean, String>(false,"not support"+data);
        }
        return new Pair<Boolean,String>(true,"");
    }

    /**
     * Expects data that checkPaySceneData has accepted: there is no empty check here, and an
     * unmatched code falls through to the default scene at the end.
     */
    @Override
    public PayScene parsePayScene(String data) {
        final Uri uri = Uri.parse(data);
        final int code = uriMatcher.match(uri);
        BasePayScene paySceneInfo = null;

        switch (code) {
            case CODE_SINGLE_QRBUY:
                paySceneInfo = new CashierSinglePayScene(data);
                // Single purchases always get buy_single, replacing whatever value the constructor
                // left.
                paySceneInfo.shopType = "buy_single";
                break;
            case CODE_OPENVIP_QRBUY:
            case CODE_PP_CASHIER:
            case CODE_UPGRADEVIP_QRBUY:
                paySceneInfo = new CashierPaySceneInfo(data);
                // A shopType already present after construction is kept; only a null one becomes
                // open_vip.
                if(paySceneInfo.shopType == null){
                    paySceneInfo.shopType = "open_vip";
                }
                break;
            case CODE_FUFEIBAO_QRBUY:
                paySceneInfo = new CashierPaySceneInfo(data);
                // Fufeibao sets both the flag and the buy_ffb shop type.
                paySceneInfo.mIsFufeibao = true;
                paySceneInfo.shopType = "buy_ffb";
                break;
            case CODE_QRCODEBUY:
                // The query's shop_type is the fallback; a non-empty pay_info replaces it when its
                // buyType maps to a known value.
                String payInfoStr = uri.getQueryParameter("pay_info");
                String shopType = uri.getQueryParameter("shop_type");
                if (!TextUtils.isEmpty(payInfoStr)) {
                    final ChargePayInfo payInfo = ChargePayInfo.parse(payInfoStr);
                    final String scene = "" + payInfo.getInfo("type");
                    // parseIntInfo returns 0 for a missing or non-numeric buyType, which matches
                    // no branch below and leaves the query's shop_type in place.
                    final int sourceId = parseIntInfo(payInfo,"buyType");

                    // Mapping: 1 gives open_vip, 5 upgrade_vip, 4 buy_ffb, 2 buy_single, 3
                    // use_coupon, 6 use_video; for example buyType "5" turns shop_type=open_vip
                    // into upgrade_vip.
                    if (sourceId == 1)
                        shopType = "open_vip";
                    else if (sourceId == 5)
                        shopType = "upgrade_vip";
                    else if (sourceId == 4)
                        shopType = "buy_ffb";
                    else if (sourceId == 2)
                        shopType = "buy_single";
                    else if (sourceId == 3)
                        shopType = "use_coupon";
                    else if (sourceId == 6)
                        shopType = "use_video";
                }

                // The null check is needed because a switch on a null String throws
                // NullPointerException; values without a case here, use_coupon among them, leave
                // paySceneInfo null.
                if (shopType != null) {
                    switch (shopType) {
                        case "open_vip":
                        case "upgrade_vip":
                        case "buy_ffb":
                            paySceneInfo = new CashierPaySceneInfo(data);
                            if ("buy_ffb".equals(shopType))
                                paySceneInfo.mIsFufeibao = true;
                            break;
                        case "buy_single":
                                final String payInfoListStr = uri.getQueryParameter("pay_info_list");
                                paySceneInfo = new CashierSinglePayScene(data);
                            break;
                        case "use_video":
                            paySceneInfo = new CashierSinglePayScene(data);
                            break;
                    }
                }

                // The resolved shopType is written after construction, so it replaces any value
                // the scene's constructor set.
                if (paySceneInfo != null)
                    paySceneInfo.shopType = shopType;

                break;
            // 12 is the code registered for vip_cashier_float; as in the desk case, a missing
            // shopType defaults to open_vip.
            case 12:
                paySceneInfo = new CashierFloatPayScene(data);
                if(paySceneInfo.shopType == null){
                    paySceneInfo.shopType = "open_vip";
                }
                break;
            case CODE_CASHIER_DESK:
                 paySceneInfo = new CashierPaySceneInfo(data);
                if(paySceneInfo.shopType == null){
                    paySceneInfo.shopType = "open_vip";
                }
                break;
            case CODE_COUPON:
                // Coupon URIs pass checkPaySceneData but make this method throw, so callers must
                // handle UnsupportedOperationException.
                throw new UnsupportedOperationException("not supported coupon");
            default:
                break;
        }

        if (paySceneInfo != null) {
            return paySceneInfo;
        }

        // Unmatched codes, and QR-code buys whose shop type has no case, end here with a default
        // scene whose shopType this method does not set.
        return new CashierPaySceneInfo(data);
    }

    /**
     * Returns 0 when payInfo is null, key is empty, or the stored value is missing or not an
     * integer; for example "12a" gives 0.
     */
    public int parseIntInfo(IProduct payInfo,String key){
        if(payInfo != null && ! TextUtils.isEmpty(key)){
           try {
               return  Integer.parseInt(payInfo.getInfo(key));
           }catch (Exception e){
               return 0;
           }
        }
        return 0;
    }
}
