/*
 * Builds a JSON "ext" parameter describing device playback ability (ccode, DRM type with an
 * encrypted R and R1, H.265 need), a compact playback-history string and a child-mode flag, then
 * sends it with a type-to-ids map as an MTop POST that must come back containing "SUCCESS::".
 * getDraraZoParams is synchronized and keeps the encrypted R in a static cache shared across
 * calls. A separate path fetches a CDN url synchronously, records the uptime at which the response
 * arrived in mLastRequestCdnTime, and returns the body text or null.
 */
package com.yunos.tv.dao;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.config2.PelvaRaHelper;
import app.history.cache.HistoryDataRouter;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.http.HttpRequestManager;
import com.yunos.tv.common.utils.DrmUtils;
import com.yunos.tv.common.utils.LongLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.Program;
import com.yunos.tv.manager.TagPropertyManager;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.SystemProUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDN common request
 */
public class CdnDao {
    public static final String TAG = "CdnDao";
    /**
     * Gates the timing measurements and debug logs in both request methods.
     */
    public static boolean DEBUG = DebugConfig.DEBUG;
    /**
     * Set from SystemClock.uptimeMillis, so it is comparable only with that clock; it stays 0
     * until the first CDN response arrives.
     */
    public static long mLastRequestCdnTime = 0;
    /**
     * Cached across calls and generated once per process unless it is empty. Access goes through
     * the synchronized getDraraZoParams.
     */
    public static String stCachedEncryptR = null;
    /**
     * Puts the fei-ben extension params under "ext".
     */
    public static JSONObject fillDraraZoParams(JSONObject jsonParams) throws JSONException {
        String extParams = getDraraZoParams();
        // The ext value is stored as serialized JSON text rather than as a nested object.
        jsonParams.put("ext", extParams);
        return jsonParams;
    }

    /**
     * Synchronized on the class, so concurrent callers cannot generate the encrypted R at the same
     * time.
     */
    public static synchronized String getDraraZoParams() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("ccode", SystemProUtils.getCCode());
        int drmType = OTTPlayerProxy.getInstance().getSupportDrmType();
        // DRM fields are added only for a positive DRM type; an exception inside is logged and
        // swallowed, so drmType may be sent without encryptR or R1.
        if (drmType > 0) {
            try {
                obj.put("drmType", drmType);
                // If an earlier generation produced null or an empty string, it is tried again on
                // the next call.
                if (TextUtils.isEmpty(stCachedEncryptR)) {
                    // the encrypted R is generated once and cached
                    String authCode = BusinessConfig.getDrmAuthCode();
                    stCachedEncryptR = DrmUtils.generateEncryptRClient(BusinessConfig.getApplicationContext(), authCode);
                }

                // Unlike the encrypted R, R1 is fetched again on every call.
                String R1 = DrmUtils.getR1();
                obj.put("encryptR", stCachedEncryptR);
                obj.put("R1", R1);
            } catch (Exception e) {
                Log.w(TAG, "fillDraraZoParams", e);
            }
        }
        boolean needH265 = OTTPlayerProxy.getInstance().needUseH265();
        obj.put("needH265", needH265);
        List<Program> list = HistoryDataRouter.getInstance().getHistoryList();
        // With no history the "history" key is left out entirely.
        if (list != null && list.size() > 0) {
            int hisMax = PelvaRaHelper.getHisNum();
            // Sends at most PelvaRaHelper.getHisNum() entries from the start of the list. For
            // example, 10 history items with a limit of 3 sends 3 entries.
            int hisSize = list.size() <= hisMax ? list.size() : hisMax;
            // history entries: programId:vid:tid:drmType, separated by ","
            StringBuilder formatHistory = new StringBuilder();
            // Puts a comma before every entry except the first.
            boolean isFirst = true;
            for (int i = 0; i < hisSize; i++) {
                if (!isFirst) {
                    formatHistory.append(",");
                }
                isFirst = false;
                Program p = list.get(i);
                formatHistory.append(p.id);
                formatHistory.append(":");// programId
                // The vid prefers languageVid and falls back to lastFileId when it is empty.
                formatHistory.append(TextUtils.isEmpty(p.languageVid) ? p.lastFileId : p.languageVid);
                formatHistory.append(":");// vid
                String tid = "";
                String drmT = "";
                // Missing or unparsable lastTsInfo leaves tid and drmType empty. For example, id
                // p1, empty languageVid, lastFileId f9 and lastTsInfo {"tid":"t2"} give the entry
                // p1:f9:t2: with an empty last field.
                if (!TextUtils.isEmpty(p.lastTsInfo)) {
                    try {
                        JSONObject lastTsObj = new JSONObject(p.lastTsInfo);
                        tid = lastTsObj.optString("tid");
                        drmT = lastTsObj.optString("drmType");
                    } catch (Exception e) {
                        Log.w(TAG, "getDraraZoParams lastTsInfo error", e);
                    }
                }
                formatHistory.append(tid == null ? "" : tid);// tid
                formatHistory.append(":");
                formatHistory.append(drmT == null ? "" : drmT);// drm type
            }
            obj.put("history", formatHistory.toString());
            
            if (DebugConfig.DEBUG)
                Log.i(TAG, "fakeM3u8Debug getDraraZoParams history:" + list.size());
        }
        // child_mode is added only when true; otherwise the key is absent.
        if (PelvaRaHelper.isVipOrKidsApp()) {
            obj.put("child_mode", "1");
        }
        return obj.toString();
    }

    public static long getLastRequestCdnTime() {
        return mLastRequestCdnTime;
    }

    /**
     * Pulls the content of the given CDN url synchronously.
     * 
     * @param url
     * @return the response body, or null on failure
     */
    public static String syncPullDataFromCdn(String url) {
        // An empty url returns null before any request is made.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "syncPullDataFromCdn, url is empty");
            return null;
        }
        long start = 0;
        long end = 0;
        long bodyEnd = 0;
        ResponseBody body = null;
        try {
            if (DEBUG) {
                Log.d(TAG, "syncPullDataFromCdn, url: " + url);
                start = SystemClock.uptimeMillis();
            }
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Connection", "Keep-Alive");
            headers.put("Charset", "UTF-8");

            final Response response = HttpRequestManager.getHttpResponseSync(HttpRequestManager.getDefaultHttpClient(), url, headers);
            // Recorded as soon as the response returns and before the body is read, so it marks
            // when the response arrived, not when the download finished.
            CdnDao.mLastRequestCdnTime = SystemClock.uptimeMillis();
            if (DEBUG) {
                end = CdnDao.mLastRequestCdnTime;
            }
            body = response.body();
            // Reads the whole body into memory; any network or read failure is caught below and
            // yields null.
            String content = body.string();
            if (DEBUG) {
                bodyEnd = SystemClock.uptimeMillis();
                if (BusinessMTopDao.DEBUG_DATA) {
                    LongLog.d(TAG, content);
                }

            }
            if (DEBUG) {
                Log.d(TAG, "syncPullDataFromCdn, pullCost: " + (end - start)
                        + ", getBodyCost: " + (bodyEnd - end)
                        + ", url: " + url);
            }
            return content;
        } catch (Exception e) {
            Log.w(TAG, "syncPullDataFromCdn, failed: ", e);
        } finally {
            // Runs on both the success and failure paths, so the body is always closed once
            // obtained.
            if (body != null) {
                body.close();
            }
        }
        return null;
    }

    /**
     * Requests the fei-ben info for the given type to ids map.
     *
     * @param type2Ids
     * @return the result string starting with "SUCCESS::", or null on failure
     */
    public static String syncRequestDraraZoInfo(Map<String, JSONArray> type2Ids) {
        // A null or empty map returns null without sending anything.
        if (type2Ids == null || type2Ids.isEmpty()) {
            Log.e(TAG, "syncRequestDraraZoInfo, param is empty");
            return null;
        }
        long start = 0;
        long prepared = 0;
        long requested = 0;

        JSONObject requestParams = new JSONObject();
        try {
            if (DEBUG) {
                start = SystemClock.uptimeMillis();
            }
            // The ext parameters go in first so a JSONException there skips the request.
            fillDraraZoParams(requestParams);

            JSONObject type2IdsObj = new JSONObject();
            Iterator<String> it = type2Ids.keySet().iterator();
            while (it.hasNext()) {
                String type = it.next();
                JSONArray pids = type2Ids.get(type);
                // Each id array is stored as its JSON text, and the whole object is then stored as
                // text again. For example, type "a" with [1,2] becomes {"a":"[1,2]"}, which is put
                // under type2Id as a string.
                String value = pids.toString();
                type2IdsObj.put(type, value);
            }

            requestParams.put("type2Id", type2IdsObj.toString());
            // Logged before "property" is added, so the tag properties do not appear in this log
            // line.
            AdapterForTLog.logi("getDraraZoInfo", requestParams.toString());
            requestParams.put("property", TagPropertyManager.getTagProperties(true).toString());
            if (DEBUG) {
                prepared = SystemClock.uptimeMillis();
            }
            String result = BusinessMTopDao.syncMTopRequestPost("mtop.wenyu.video.drarazo.info", "1.0", DeviceEnvProxy.getProxy().getUUID(), requestParams, false, false);
            if (DEBUG) {
                requested = SystemClock.uptimeMillis();
            }
            // The marker only has to appear somewhere in the result; anything else, including an
            // empty result, returns null.
            if (!TextUtils.isEmpty(result) && result.contains("SUCCESS::")) {
                if (DEBUG) {
                    Log.d(TAG, "syncRequestDraraZoInfo, prepareParamsCost: " + (prepared - start)
                            + ", networkCost: " + (requested - prepared)
                    );
                }
                return result;
            } else {
                if (DEBUG)
                    Log.d(TAG, "syncRequestDraraZoInfo, failed");
            }
        } catch (Exception e) {
            Log.w(TAG, "syncRequestDraraZoInfo, failed: ", e);
        }
        return null;
    }
}
