/*
 * Holds the settings of one payment scene, read from the query of a route URL, and builds the URL
 * that a payment QR code points to. The constructor copies query values into public fields and
 * parses the pay-info JSON and the noPayAct number. Callers can then store extra pairs with
 * appendInfo. getInfo reads those pairs back, along with the session id and channel.
 * createQrcodeUrl merges these fields, device data and the current account into a target URL.
 * Product lookups return null at this level.
 */
package com.yunos.tv.yingshi.vip.cashier.model;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.vip.cashier.helpers.PayTypeUtil;
import app.common.log.ApiLogger;
import app.common.util.helper.RouteConstants;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.pay.VipPayScene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePayScene implements VipPayScene, Serializable {

    /**
     * Log tag for the constructor's parse failures and for createQrcodeUrl's result.
     */
    public static final String TAG = "BaseProduct";
    /**
     * 订阅的id
     */
    public String orderId;

    /**
     * 请求的类型
     */
    public String type;
    /**
     * 终端返回的CODE
     */
    public String activityCode;
    /**
     * 终端返回的name
     */
    public String name;
    /**
     * 记录来源类型
     */
    public String fromWhere;
    /**
     * sku_id
     */
    public String skuId;
    /**
     * 停留时间
     */
    public String autoClose;
    /**
     * 产品的ID
     */
    public String productkeys;
    /**
     * 展示ID
     */
    public String showId;
    /**
     * 节目ID
     */
    public String programId;
    /**
     * 视频ID
     */
    public String videoId;

    /**
     * Read from the "showCategory" query parameter.
     */
    public String showCategory;

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 登陆的SESSIONKEY
     */
    public String sessionId;

    /**
     * Not set by the constructor, and getInfo never reads it: a lookup of "preSessionId" goes to
     * innerMaps instead.
     */
    public String preSessionId;
    /**通用预埋参数*/
    public String tags;
    /**
     * Parsed from pay_info. It stays null when that parameter is absent or unparsable, and the
     * two-argument createQrcodeUrl uses it by default.
     */
    public ChargePayInfo payInfo = null;


    /**
     * 渠道号
     */
    public String channel;
    /**
     * 封装其它参数，比如用户的名称之类
     */
    public HashMap<String, String> innerMaps = new HashMap<String, String>(32);

    public String urlExtParams;

    /**
     * crm埋点编号
     */
    public String crmCode;

    /**
     * 扩展参数
     */
    public String crm_params;

    /**
     * 标识是否是点券
     */
    public boolean mIsCoupon;

    /**
     * When true, createQrcodeUrl adds isffb=1 and sends no id at all. It is checked before mIsPkg.
     */
    public boolean mIsFufeibao;

    /**
     * When true (and mIsFufeibao is false), orderId is sent as pkg_id rather than program_id.
     */
    public boolean mIsPkg = false;

    /**
     * 订单信息
     */
    public OrderPurchase orderPurchase;
    /**
     * 接入渠道号
     */
    public String shopType;

    /**
     * 支付相关信息
     */
    public String payInfoStr;

    public String payInfoListStr;

    /**
     * Stays null when pay_info_list is absent or fails to parse.
     */
    public ArrayList<ChargePayInfo> payInfoList;

    public String requestJson;

    public String tabCode;

    public String highlight;
    /**
     * 免密参数
     */
    public String noPayAct;
    /**
     * Numeric form of noPayAct; stays 0 when it is missing or not a number.
     */
    public int noPayActInt = 0;

    /**
     * 试看结束时间
     */
    public String tryEnd;

    public String isLive;

    public String tabs;

    public String focus;

    //焦点卡SPM
    public String focus_spm;
    //应用SPM
    public String en_spm;
    // 应用SCM
    public String en_scm;
    //焦点Id
    public String focus_id;
    //活动SCM
    public String actv_scm;
    //活动SPM
    public String actv_spm;
    //收银台UI类型
    public String cashierType;
    //收银台参数
    public String cashierParams;
    //追剧优化参数
    public String episodeData;

    /**
     * A missing parameter leaves its field null. Parse errors below are logged, not thrown, so
     * construction still succeeds with a partly filled scene.
     */
    public BasePayScene(String url) {
        Uri uri = Uri.parse(url);
        this.orderId = uri.getQueryParameter("id");
        this.type = uri.getQueryParameter("type");
        this.name = uri.getQueryParameter("name");
        this.fromWhere = uri.getQueryParameter("from_where");
        this.skuId = uri.getQueryParameter("sku_id");
        this.activityCode = uri.getQueryParameter("activityCode");
        this.autoClose = uri.getQueryParameter("autoclose");
        this.productkeys = uri.getQueryParameter("productkeys");
        this.payInfoStr = uri.getQueryParameter("pay_info");
        this.payInfoListStr = uri.getQueryParameter("pay_info_list");
        this.noPayAct = uri.getQueryParameter("noPayAct");
        this.tryEnd = uri.getQueryParameter("try_end");
        this.shopType = uri.getQueryParameter("shop_type");

        this.showId = uri.getQueryParameter("show_id");
        this.showLongId = uri.getQueryParameter("show_long_id");
        this.programId = uri.getQueryParameter("programId");
        this.videoId = uri.getQueryParameter("video_id");
        this.showCategory = uri.getQueryParameter("showCategory");
        this.activityId = uri.getQueryParameter("activityId");
        this.urlExtParams = uri.getQueryParameter("urlExtParams");
        this.crm_params = uri.getQueryParameter("crm_params");
        this.tags = uri.getQueryParameter("tags");
        this.focus = uri.getQueryParameter("focus");
        this.focus_id = uri.getQueryParameter("focus_id");
        this.focus_spm = uri.getQueryParameter("focus_spm");
        this.en_scm = uri.getQueryParameter("en_scm");
        this.en_spm = uri.getQueryParameter("en_spm");
        this.highlight = uri.getQueryParameter("highlight");
        this.actv_scm = uri.getQueryParameter("actv_scm");
        this.actv_spm = uri.getQueryParameter("actv_spm");

        this.crmCode = uri.getQueryParameter("crmCode");

        this.requestJson = uri.getQueryParameter("requestJson");

        this.tabCode = uri.getQueryParameter("tabCode");

        this.tabs = uri.getQueryParameter("tabs");

        this.isLive = uri.getQueryParameter("isLive");

        this.cashierParams = uri.getQueryParameter("cashierParams");

        this.episodeData = uri.getQueryParameter("episodeData");

        if (!TextUtils.isEmpty(payInfoStr)) {
            try {
                payInfo = ChargePayInfo.parse(payInfoStr);
            } catch (Exception e) {
                ApiLogger.log(TAG, "ChargePayInfo.parse error: " + e.getMessage());
            }
        }

        if (!TextUtils.isEmpty(payInfoListStr)) {
            try {
                // The value is decoded once more before parsing, on top of the decoding
                // getQueryParameter already did.
                payInfoList = ChargePayInfo.parseArray(Uri.decode(payInfoListStr));
            } catch (Exception e) {
                ApiLogger.log(TAG, "ChargePayInfoList.parse error: " + e.getMessage());
            }
        }

        if (!TextUtils.isEmpty(noPayAct)) {
            try {
                // For example, "1" gives 1, while "abc" falls to the catch and gives 0.
                noPayActInt = Integer.valueOf(noPayAct);
            } catch (NumberFormatException e) {
                Log.e("NumberFormatException", "noPayActInt:" + noPayActInt);
                noPayActInt = 0;
            }
        }

        this.cashierType = uri.getQueryParameter("cashierType");

    }

    /**
     * Declared after the constructor but still set by it from show_long_id. It has no initializer,
     * so nothing overwrites that value.
     */
    public String showLongId;


    /**
     * Pairs with an empty key or value are dropped, so an entry can't be cleared this way. A
     * repeated key overwrites the earlier value.
     */
    public void appendInfo(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            innerMaps.put(key, value);
        }
    }


    /**
     * Uses payInfo from the constructor. When that is null, no product parameters are added.
     */
    public String createQrcodeUrl(String url, String type) {
        return createQrcodeUrl(url, type, payInfo);
    }


    @Override
    public String getInfo(String key) {
        // A null or empty key gives "" instead of null.
        if (TextUtils.isEmpty(key)) return "";
        switch (key) {
            case "sessionKey":
            case "sessionID":
                return sessionId;
            case "channel":
                return channel;
        }
        // Any other key comes from appendInfo's pairs and is null if it was never stored.
        return innerMaps.get(key);
    }

    /**
     * Collects the parameters in a map, then appends them to url with RouteConstants.appendParams.
     * Any exception leaves baseUrl null, so the caller gets null.
     */
    public String createQrcodeUrl(String url, String type, ChargePayInfo info) {
        String baseUrl = null;
        try {
            Map<String, String> params = new HashMap<>();
            Boolean pageVerV1 = true;
            // If the URL can't be parsed, the page stays v1 and gets the full parameter set.
            try {
                if(!TextUtils.isEmpty(url)){
                    Uri uri = Uri.parse(url);
                    String pageVer = uri.getQueryParameter("pageVer");
                    // For example, "...?pageVer=v2" skips the device, app and product block below.
                    // crmCode, coupon, account and id parameters are still added.
                    if(pageVer != null && pageVer.equals("v2")){
                        pageVerV1 = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(pageVerV1){
                params.put("from_page", type);
                params.put("app_version", String.valueOf(BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext())));
                params.put("pid", BusinessConfig.getPid());
                params.put("bcp", SystemProUtils.getLicense());
                params.put("uuid", SystemProUtils.getUUID());
                // traceId can only come from innerMaps through appendInfo.
                if (!TextUtils.isEmpty(getInfo("traceId"))) {
                    params.put("traceId", getInfo("traceId"));
                }
                // A null url adds no session_id. The check is a plain substring match, so
                // "session_id" anywhere in the url prevents adding it.
                if(url != null && !url.contains("session_id")){
                    params.put("session_id", sessionId);
                }
                params.put("device_model", Build.MODEL);
                // The literal string "null" is also treated as missing.
                if (!TextUtils.isEmpty(fromWhere) && !"null".equals(fromWhere)) {
                    params.put("tags", fromWhere);
                }
                params.put("app_name", BusinessConfig.getPackageName());
                if (info != null) {
                    // String concatenation turns a missing value into the text "null" instead of
                    // dropping the parameter.
                    params.put("productId", "" + info.getInfo("productId"));
                    params.put("skuId", "" + info.getInfo("skuId"));
                    if (!TextUtils.isEmpty(info.getInfo("promotions"))) {
                        params.put("promotions", info.getInfo("promotions"));
                    }
                }
            }
            if (!TextUtils.isEmpty(crmCode)) {
                params.put("crmCode", crmCode);
            }
            // For coupons the skuId is sent under the productkeys name.
            if (mIsCoupon) {
                params.put("productkeys", skuId);
            }

            // Token parameters are added only while an account is logged in.
            if (AccountProxy.getProxy().isLogin()) {
                params.put("token", AccountProxy.getProxy().getHavanaToken());
                params.put("ptoken", PayTypeUtil.MemberApi.getPToken());
                params.put("stoken", PayTypeUtil.MemberApi.getSessionToken());
                params.put("encryptionType", "none");
            }
            // Avatar and name are added whenever account info exists, even on v2 pages.
            Account.AccountInfo userInfo = AccountProxy.getProxy().getAccountInfo();
            if (userInfo != null) {
                params.put("avatar", userInfo.avatar);
                params.put("name", userInfo.userName);
            }

            // The first matching flag decides the id parameter: fufeibao sends none, a package
            // sends pkg_id, and anything else sends program_id. Each takes its value from orderId.
            if (mIsFufeibao) {
                params.put("isffb", "1");
                baseUrl = RouteConstants.appendParams(url, params);
            } else if (mIsPkg) {
                params.put("pkg_id", orderId);
                baseUrl = RouteConstants.appendParams(url, params);
            } else {
                params.put("program_id", orderId);
                baseUrl = RouteConstants.appendParams(url, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the query carries login tokens, so only the address without it is logged
        ApiLogger.log(TAG, "createQrcodeUrl url = " + (baseUrl == null ? null : Uri.parse(baseUrl).buildUpon().clearQuery().build()));
        return baseUrl;
    }

    @Override
    public List<? extends IProduct> getAllProducts() {
        return null;
    }

    @Override
    public IProductInfo getProduct() {
        return null;
    }

}
