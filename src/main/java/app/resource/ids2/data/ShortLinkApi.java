/*
 * Blocking calls to the member server for the QR and small-cashier pages. fetchShortLinks and
 * fetchCashierDesk build a JSON body, wrap it as the string "req" and send it through the shared
 * request helper, which logs the call and parses the typed answer. Both catch every error and
 * return null, also for an answer without success. fetchShortLink delegates to SourceMTopDao and
 * lets its exceptions through.
 */
package app.resource.ids2.data;

import android.text.TextUtils;

import app.vip.cashier.helpers.PayTypeUtil;
import app.vip.cashier.helpers.SourceMTopDao;
import vip.cashier.config.CashierApiConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.youku.vip.ottsdk.entity.ShotLinksInfo;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.utils.SystemProUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server calls of the QR and small-cashier pages: short links of long links, one or a batch, and
 * the cashier desk of a scene. Each call blocks, so callers run it off the main thread; a failed
 * call gives null.
 */
public class ShortLinkApi {

    public static final String TAG = "ShortLinkApi";

    /**
     * The short link of one link, as the member server's QR call answers it: "shortUrl" holds it.
     */
    public static JSONObject fetchShortLink(String url) throws Exception {
        // Unlike the other calls, exceptions from this one reach the caller.
        return SourceMTopDao.getQrcode(true, url, 0);
    }

    /**
     * The short links of many links in one call; each code pairs a link with its short link.
     */
    public static ShotLinksInfo fetchShortLinks(List<String> links) {
        try {
            JSONObject postData = new JSONObject();
            // Base params here, pay params in the cashier call; the two bodies carry different
            // common fields.
            PayTypeUtil.MemberApi.fillBaseParams(postData, null);
            // The list order is kept in the array, so the links map one-to-one to the codes the
            // server answers.
            postData.put("urls", new JSONArray(links));
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            VipMtopResult<ShotLinksInfo> data = request(CashierApiConfig.API_QRCODE_CONVERT_BATCH, req,
                    new ShotLinksInfoType());
            // An answer without success gives null just like an exception, so callers cannot tell
            // the two apart.
            if (data != null && data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            YLog.e(TAG, "fetchShortLinks failed: " + e);
        }
        return null;
    }

    /**
     * The cashier desk of a scene: the user, the orders offered and the upgrade offer. urlExtParams
     * and focus are sent only when they are JSON, products only when it is a JSON array.
     */
    public static CashierDeskInfo fetchCashierDesk(String appId, String businessSide, String showId,
                                                   String videoId, String activityCode, String products,
                                                   String tags, String urlExtParams, boolean enablePayPrice,
                                                   boolean isTemporary, String activityId, String subBiz,
                                                   String focus, int cashierType) {
        try {
            JSONObject postData = new JSONObject();
            // JSONObject.put with a null value removes the key, so null strings among these fields
            // are simply left out of the body.
            postData.put("appId", appId);
            postData.put("enablePayPrice", enablePayPrice);
            postData.put("videoLicense", SystemProUtils.getLicense());
            postData.put("businessSide", businessSide);
            postData.put("showId", showId);
            postData.put("videoId", videoId);
            postData.put("activityCode", activityCode);
            // Sent as the strings "true" or "false", not as a JSON boolean.
            postData.put("fresh", isTemporary ? "true" : "false");
            postData.put("tags", tags);
            // The virtual pid wins when it is non-empty; otherwise the regular pid is sent.
            postData.put("pid", TextUtils.isEmpty(BusinessConfig.getVirtualPid()) ? BusinessConfig.getPid() : BusinessConfig.getVirtualPid());
            if (!TextUtils.isEmpty(subBiz)) {
                postData.put("subBiz", subBiz);
            }
            postData.put("activityId", activityId);
            // Sent as a string, for example cashierType 2 becomes "2".
            postData.put("cashierType", String.valueOf(cashierType));
            try {
                // A null or non-JSON value throws here and is only logged, so the body goes out
                // without urlExtParams rather than failing.
                postData.put("urlExtParams", new JSONObject(urlExtParams));
            } catch (Exception e) {
                YLog.i(TAG, "urlExtParams is not JSON: " + urlExtParams);
            }
            // Empty focus is skipped, and invalid JSON is logged and left out, the same as
            // urlExtParams.
            if (!TextUtils.isEmpty(focus)) {
                try {
                    postData.put("focus", new JSONObject(focus));
                } catch (Exception e) {
                    YLog.i(TAG, "focus is not JSON: " + focus);
                }
            }
            if (!TextUtils.isEmpty(products)) {
                try {
                    postData.put("products", new JSONArray(products));
                } catch (Exception e) {
                    YLog.i(TAG, "products is not a JSON array: " + products);
                }
            }
            // Filled after every field above, so any key it fills replaces the value put earlier.
            PayTypeUtil.MemberApi.fillPayParams(postData, null);
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            VipMtopResult<CashierDeskInfo> data = request(CashierApiConfig.API_CASHIER_DESK_GET, req,
                    new CashierDeskInfoType());
            if (data != null && data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            YLog.e(TAG, "fetchCashierDesk failed: " + e);
        }
        return null;
    }

    /**
     * Shared sender: builds the MTop request for the member server host with version 1, blocks for
     * the answer, logs the call and parses it with the given type, letting any error through to
     * the caller.
     */
    public static <T> VipMtopResult<T> request(String api, JSONObject req, TypeReference<VipMtopResult<T>> type)
            throws Exception {
        MTopRequest mTopRequest = new MTopRequest.Builder(api)
                .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
        String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
        // Every call is logged with its request and raw answer before parsing, so even answers
        // that then fail to parse are recorded.
        SourceMTopDao.logApiCall(api, BusinessMtopConst.API_VERSION_1, req, objectJson);
        return JSON.parseObject(objectJson, type);
    }

    /**
     * Captures VipMtopResult of ShotLinksInfo for fastjson.
     */
    public static final class ShotLinksInfoType extends TypeReference<VipMtopResult<ShotLinksInfo>> {
    }

    /**
     * Captures VipMtopResult of CashierDeskInfo for fastjson.
     */
    public static final class CashierDeskInfoType extends TypeReference<VipMtopResult<CashierDeskInfo>> {
    }
}
