/*
 * Sends the family sharing requests and turns their answers into entities. requestData makes one
 * blocking call and returns the answer's "data" object. requestFamilyAdd and requestFamilyBind run
 * requestData on a pool thread and map the object to the page entity. Each always calls back once,
 * with null when the body was empty, had no data, or any step threw. getQrJson returns the raw
 * body instead and leaves the parsing to its caller.
 */
package app.tv.vip.core.family.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.business.vip.family.entity.EFamilyAdd;
import com.youku.business.vip.family.entity.EFamilyBindResult;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.utils.SystemProUtils;

import vip.callback.ResultCallback;

/**
 * The server side of family sharing: the share code, the add page, and adding a member. Each
 * answer's "data" is the page's entity; a failed request gives null.
 */
public class FamilyAddRepository {
    public static final String TAG = "FamilyAddRepository";
    public static final String API_FAMILY_SHARE_QR_GET = "mtop.youku.vip.family.share.qrcode.get";
    public static final String API_FAMILY_ADD_PAGE_GET = "mtop.youku.vip.family.add.page.get";
    public static final String API_FAMILY_MEMBER_ADD = "mtop.youku.vip.family.member.add";

    /**
     * The body of the share code's answer (its "data" is the code); null without an answer. Runs
     * on the caller's thread.
     */
    public static String getQrJson() {
        // Sends an empty parameter object and blocks the calling thread until the answer comes
        // back.
        return BusinessMTopDao.requestJSONObjectString(API_FAMILY_SHARE_QR_GET, BusinessMtopConst.API_VERSION_1,
                SystemProUtils.getUUID(), new org.json.JSONObject());
    }

    /**
     * Blocks the calling thread. Returns null for a null or empty body and for an answer that
     * parses to null. A body that isn't JSON makes parseObject throw, and the callers below catch
     * that.
     */
    static JSONObject requestData(String api, org.json.JSONObject params) {
        String body = BusinessMTopDao.requestJSONObjectString(api, BusinessMtopConst.API_VERSION_1,
                SystemProUtils.getUUID(), params);
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject response = JSON.parseObject(body);
        return response != null ? response.getJSONObject("data") : null;
    }

    /**
     * Loads the add page off the main thread; the callback hears it on the worker thread.
     */
    public static void requestFamilyAdd(final ResultCallback<EFamilyAdd> callback) {
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Stays null unless every step succeeds, so the callback gets null on any failure.
                EFamilyAdd add = null;
                try {
                    JSONObject data = requestData(API_FAMILY_ADD_PAGE_GET, new org.json.JSONObject());
                    if (data != null) {
                        add = JSON.toJavaObject(data, EFamilyAdd.class);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "requestFamilyAdd failed", e);
                }
                // Sits outside the try, so the callback runs exactly once even when the request
                // threw; an exception from the callback itself is not caught here.
                callback.callback(add);
            }
        });
    }

    /**
     * Adds the member with that phone and relation off the main thread; the callback hears the
     * server's answer (null when it failed) on the worker thread.
     */
    public static void requestFamilyBind(final String phone, final String ship, final ResultCallback<EFamilyBindResult> callback) {
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                EFamilyBindResult result = null;
                try {
                    // The phone goes as "mobile" and the relation as "relation"; a JSONException
                    // from put is caught below and ends in a null result.
                    org.json.JSONObject params = new org.json.JSONObject();
                    params.put("mobile", phone);
                    params.put("relation", ship);
                    JSONObject data = requestData(API_FAMILY_MEMBER_ADD, params);
                    if (data != null) {
                        result = JSON.toJavaObject(data, EFamilyBindResult.class);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "requestFamilyBind failed", e);
                }
                // Runs on the pool thread, like the add page's callback, so a callback that
                // touches views must move to the main thread itself.
                callback.callback(result);
            }
        });
    }
}
