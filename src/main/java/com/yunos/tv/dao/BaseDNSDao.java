/*
 * Builds request URLs from a base URL, caller parameters, tag properties and common system-info
 * and token parameters, fetches them synchronously over HTTP, and unwraps the server's envelope of
 * code, success and data. getResult parses that envelope with the shared Gson instance, while
 * getRawResult, getResultJSONArray and getResultString work on the raw text with org.json. Each
 * parsed response goes through processFail, which turns any failing code into a SourceException.
 * The class also reads activity and task ids from config, with fixed fallbacks, and sends a
 * sign-task request through BusinessMTopDao with them.
 */
package com.yunos.tv.dao;

import android.util.Log;

import app.feedback.FeedbackManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.common.http.HttpRequestManager;
import com.yunos.tv.common.http.exception.HttpRequestException;
import com.yunos.tv.common.utils.UrlUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.ProgramRBOModule;
import com.yunos.tv.entity.Result;
import com.yunos.tv.entity.extra.RecommendInfo;
import com.yunos.tv.entity.extra.gson.ProgramRBOModuleDeserializer;
import com.yunos.tv.entity.extra.gson.RecommendInfoDeserializer;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.exception.MTopException;
import com.yunos.tv.exception.SourceException;
import com.yunos.tv.manager.TagPropertyManager;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO need to discard
 */
@Deprecated
public class BaseDNSDao {
    public static final String TAG = "BaseDNSDao";

    /**
     * Assigned during class initialization; getGson sees the field still null at that point and
     * builds the instance, so later calls return the same object.
     */
    public static Gson gson = getGson();

    public static Gson getGson() {
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d(TAG, "getGson");
        if (gson == null) {
            if (LogProviderProxy.isLoggable(Log.DEBUG))
                LogProviderProxy.d(TAG, "getGson registerTypeAdapter ProgramRBOModuleDeserializer");
            // Custom deserializers are registered for ProgramRBOModule and RecommendInfo, and
            // dates are parsed in year-month-day form.
            GsonBuilder gb = new GsonBuilder();
            gb.registerTypeAdapter(ProgramRBOModule.class, new ProgramRBOModuleDeserializer());
            gb.registerTypeAdapter(RecommendInfo.class, new RecommendInfoDeserializer());
            gb.setDateFormat("yyyy-MM-dd");
            gson = gb.create();
        }
        return gson;
    }

    /**
     * The type argument must describe the whole Result<T> envelope, not just T, because the body
     * is parsed into Result<T> and only its data field is returned.
     */
    public static <T> T getResult(String url, Map<String, String> params, Type type) throws SourceException, UnsupportedEncodingException, HttpRequestException {
        if (params == null)
            params = new LinkedHashMap<String, String>();
        // Called before the loop, so whatever it places in params is encoded into the URL along
        // with the caller's entries.
        TagPropertyManager.appendTagProperties(params);
        UrlUtils.Builder b = new UrlUtils.Builder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            b.addParams(entry.getKey(), entry.getValue());
        }
        // Common parameters are added after the caller's ones, on the same builder.
        appendCommonParams(b);
        String requestUrl = b.build().toString();
        try {
            Reader retSource = HttpRequestManager.getHttpReaderSync(HttpRequestManager.getDefaultHttpClient(), requestUrl, HttpRequestManager.commonJsonHttpHeader());
            Result<T> ret = gson.fromJson(retSource, type);
            // The reader is closed only after parsing, since fromJson consumes it as a stream.
            retSource.close();

            // processFail throws unless code is 200 and success is true, so its specific error
            // code wins over the generic ones below.
            processFail(ret.code, ret.success);
            if (!ret.success) {
                throw new SourceException(ErrorCodes.SERVERERROR_UNKNOWN);
            }
            // A successful envelope with no data still fails, with SERVERERROR_DATA_NULL.
            if (ret.data == null)
                throw new SourceException(ErrorCodes.SERVERERROR_DATA_NULL);
            return ret.data;
        } catch (IOException ex) {
            ex.printStackTrace();
            // Network read failures become a SourceException with no specific error code.
            throw new SourceException();
        }
    }

    public static JSONObject getResult(String url, Map<String, String> params) throws SourceException, JSONException, HttpRequestException, UnsupportedEncodingException {
        // getJSONObject sits outside getRawResult's try block, so a missing or non-object data
        // field reaches the caller as a JSONException.
        return getRawResult(url, params).getJSONObject("data");
    }

    public static JSONObject getRawResult(String url, Map<String, String> params) throws SourceException, JSONException, HttpRequestException, UnsupportedEncodingException {
        String json = getResultString(url, params);
        try {
            JSONObject result = new JSONObject(json);
            // getInt and getBoolean throw if code or success is missing, and that is caught below
            // as SERVERERROR_UNKNOWN.
            processFail(result.getInt("code"), result.getBoolean("success"));
            return result;
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new SourceException(ErrorCodes.SERVERERROR_UNKNOWN);
        }
    }

    public static JSONArray getResultJSONArray(String url, Map<String, String> params) throws SourceException, JSONException, HttpRequestException, UnsupportedEncodingException {
        String strJson = getResultString(url, params);
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d(TAG, "getResult:" + strJson);
        JSONArray jData = null;
        try {
            JSONObject result = new JSONObject(strJson);
            int code = result.getInt("code");
            boolean success = result.getBoolean("success");
            processFail(code, success);
            // optJSONArray yields null when data is absent or is not an array, which becomes
            // SERVERERROR_DATA_NULL below.
            jData = result.optJSONArray("data");
            if (success) {
                if (jData == null)
                    throw new SourceException(ErrorCodes.SERVERERROR_DATA_NULL);
                return jData;
            }
        } catch (JSONException e) {
            if (LogProviderProxy.isLoggable(Log.ERROR))
                LogProviderProxy.e(TAG, "getResultJSONArray invalid json! strJson:" + strJson);
        }
        // Reached only when the text is not a valid envelope, because a false success has already
        // made processFail throw.
        throw new SourceException(ErrorCodes.SERVERERROR_UNKNOWN);
    }

    public static String getResultString(String url, Map<String, String> params) throws SourceException, JSONException, HttpRequestException, UnsupportedEncodingException {
        if (params == null)
            params = new LinkedHashMap<String, String>();
        TagPropertyManager.appendTagProperties(params);
        UrlUtils.Builder b = new UrlUtils.Builder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            b.addParams(entry.getKey(), entry.getValue());
        }
        appendCommonParams(b);
        String requestUrl = b.build().toString();
        try {
            // Returns the raw body text; callers do all envelope parsing and checking.
            return HttpRequestManager.getHttpContentSync(HttpRequestManager.getDefaultHttpClient(), requestUrl, HttpRequestManager.commonJsonHttpHeader());
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new SourceException(ErrorCodes.SERVERERROR_UNKNOWN);
    }

    public static void processFail(int code, boolean success) throws SourceException {
        // Only code 200 with success true passes. For example, code 200 with success false matches
        // no branch and throws SERVERERROR_NO_ERRORCODE, and code 404 throws SERVERERROR_NO_API.
        if (code != 200 || !success) {
            if (LogProviderProxy.isLoggable(Log.ERROR))
                LogProviderProxy.e("sourcewasu", "errorcode:" + code);
            if (code == 201) {
                throw new SourceException(ErrorCodes.SERVERERROR_FAIL);
            } else if (code == 401) {
                throw new SourceException(ErrorCodes.SERVERERROR_ACCESS_FROBIDDEN);
            } else if (code == 404) {
                throw new SourceException(ErrorCodes.SERVERERROR_NO_API);
            } else if (code == 405) {
                throw new SourceException(ErrorCodes.SERVERERROR_UNSUPPORTREQUESTMETHOD);
            } else if (code == 501) {
                throw new SourceException(ErrorCodes.SERVERERROR_REQUEST_FREQUENTLY);
            } else if (code == 502) {
                throw new SourceException(ErrorCodes.SERVERERROR_CACHE_OVER_EXPIRE);
            } else if (code == 50001) {
                throw new SourceException(ErrorCodes.SERVERERROR_INVALID_PARAMS);
            } else if (code == 50002) {
                throw new SourceException(ErrorCodes.SERVERERROR_TIMESTAMP_FORMAT_ERROR);
            } else if (code == 50003) {
                throw new SourceException(ErrorCodes.SERVERERROR_TIMESTAMP_OVER_TIME);
            } else if (code == 600 || code == 40004) {
                throw new SourceException(ErrorCodes.RES_NOT_EXIST);
            } else if (code == 20001) {
                throw new SourceException(ErrorCodes.SERVERERROR_VERSION_FAIL);
            } else {
                throw new SourceException(ErrorCodes.SERVERERROR_NO_ERRORCODE);
            }
        }
    }

    public static long getActivityId() {
        long aid = 0;
        try {
            // A missing value yields the empty default, so Long.valueOf throws; the exception is
            // swallowed and aid stays 0.
            aid = Long.valueOf(ConfigProxy.getProxy().getValue("sign_id", ""));
        } catch (Exception e) {
        }
        Log.d(TAG, "getActivityId:" + aid);
        // Any non-positive or unparsable config value falls back to the fixed id below.
        if (aid > 0) {
            return aid;
        }

        Log.d(TAG, "getActivityId3:");
        return 10141L;
    }

    public static long getTaskId() {
        long aid = 0;
        try {
            // Same parsing as getActivityId, but from the task_id key with its own fixed fallback.
            aid = Long.valueOf(ConfigProxy.getProxy().getValue("task_id", ""));
        } catch (Exception e) {
        }
        Log.d(TAG, "getTaskId1:" + aid);
        if (aid > 0) {
            return aid;
        }

        Log.d(TAG, "getTaskId3:");
        return 10596;
    }

    public static UrlUtils.Builder appendCommonParams(UrlUtils.Builder builder) {
        // params common
        builder.systemInfo(BusinessConfig.getSystemInfo(true));

        if (builder.needToken()) {
            builder.token(AccountProxy.getProxy().getSToken());
        }
        return builder;
    }

    public static JSONObject getActivitysSignInfo() throws Exception {
        // Returns null without any request when no user is logged in, so callers must handle null
        // as well as the exception.
        if (!AccountProxy.getProxy().isLogin()) {
            Log.d(TAG, "nologin: return = ");
            return null;
        }
        JSONObject jo = new JSONObject();
        jo.put("actId", getActivityId());
        jo.put("taskId", getTaskId());
        jo.put("appPackageKey", "com.youku.ott");
        jo.put("platform", "ott");
        JSONObject json = BusinessMTopDao.requestJSONObject("mtop.youku.ykinfinite.taskservice.finishTask", "1.0", DeviceEnvProxy.getProxy().getUUID(), FeedbackManager.getServerHost(), false,
                jo);
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "getActivitysSignInfo: result = " + json);
        }

        // A null response is turned into an MTopException, so a non-null return always holds the
        // parsed result.
        if (json == null) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
        }
        return json;
    }
}
