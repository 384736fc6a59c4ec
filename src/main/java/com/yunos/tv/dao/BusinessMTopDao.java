/*
 * Every public request method funnels into getMtopResponse. It builds an MtopRequest through
 * build, which adds the uuid to the JSON data and applies headers, domain, wua, session and
 * method, then runs it synchronously on the Mtop instance from getMtopObj. The public variants
 * differ only in the flags they pass and in how they unwrap the answer: body text through bodyOf,
 * the data object, or a reader that may be gzip-decoded. Failed answers can go to a process-wide
 * PairChecker set with setErrorHandler. asyncRequestMTop runs the same synchronous call on a
 * worker thread.
 */
package com.yunos.tv.dao;

import android.text.TextUtils;
import android.util.Log;

import app.filter.PairChecker;

import com.calbetra.boottask.MtopInitJob;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.yunos.tv.config.BusinessConfig;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Sends the app's requests to the mtop API gateway through the app's Mtop instance. The
 * parameters go as the request's JSON data, with the device's uuid; the answers come back as the
 * whole response, its body text, its "data" object or a reader of its body.
 */
public class BusinessMTopDao {
    private static final String TAG = "BusinessMTopDao";
    /**
     * Bodies are decoded as UTF-8, both in bodyOf and in the stream readers.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Whether the bodies of answers are written to the log.
     */
    public static boolean DEBUG_DATA = false;

    /**
     * Set while the network config marks the youku and wasu domains as failing.
     */
    public static boolean isYoukuDomainFail = false;
    public static boolean iswasuDomainFail = false;

    private static String sMtopAuthCode;
    /**
     * Process-wide handler consulted by checkError; while it is null, failed answers go nowhere.
     */
    private static PairChecker sErrorHandler;

    /**
     * Hears the answer of an asynchronous request: its body, its ret code, and the exception when
     * it could not be sent.
     */
    public abstract static class MTopResponseCallback {
        /**
         * The base handling, which subclasses run first: a failed answer is written to the log.
         */
        public void onResponse(String response, String errCode, Exception e) {
            // Logs at warn level only on a send failure or when DEBUG_DATA is on. The body is
            // appended only under DEBUG_DATA.
            if (e != null || DEBUG_DATA) {
                Log.w(TAG, "answer: " + errCode + (DEBUG_DATA ? ", " + response : ""), e);
            }
        }
    }

    public static void setMtopAuthCode(String authCode) {
        sMtopAuthCode = authCode;
    }

    public static String getMtopAuthCode() {
        return sMtopAuthCode;
    }

    /**
     * Gets the first look at failed answers (ret code and message); it returns true when it
     * handled them.
     */
    public static void setErrorHandler(PairChecker handler) {
        sErrorHandler = handler;
    }

    /**
     * The app's Mtop instance, once MtopInitJob made it; the inner instance before that.
     */
    public static Mtop getMtopObj() {
        // Until MtopInitJob has made its instance, requests go through Mtop's inner instance on
        // the application context.
        Mtop mtop = MtopInitJob.getTopInstance();
        if (mtop == null) {
            mtop = Mtop.instance(Mtop.Id.INNER, BusinessConfig.getApplicationContext());
        }
        return mtop;
    }

    private static MtopBuilder build(String api, String version, String uuid, JSONObject params,
                                     Map<String, String> headers, String domain, boolean needEcode,
                                     boolean useWua, boolean needSession, boolean post) {
        // Null params are replaced with an empty object. Otherwise the caller's own object is
        // changed when the uuid is added.
        JSONObject data = params != null ? params : new JSONObject();
        try {
            // A "uuid" already in params is kept, and an empty uuid adds nothing. For example,
            // params {"id":1} with uuid "u1" sends {"id":1,"uuid":"u1"}.
            if (!TextUtils.isEmpty(uuid) && !data.has("uuid")) {
                data.put("uuid", uuid);
            }
        } catch (Exception e) {
            // A failure here is only logged, and the request still goes out without the uuid.
            Log.w(TAG, "can't add uuid to " + api, e);
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setData(data.toString());
        request.setNeedEcode(needEcode);
        request.setNeedSession(needSession);
        Mtop mtop = getMtopObj();
        // The builder is created with the instance's ttid.
        MtopBuilder builder = mtop.build(request, mtop.getTtid());
        if (headers != null) {
            builder.headers(headers);
        }
        // An empty domain leaves the builder's domain unset.
        if (!TextUtils.isEmpty(domain)) {
            builder.setCustomDomain(domain);
        }
        if (useWua) {
            builder.useWua();
        }
        // Every call is a GET unless post is true.
        builder.reqMethod(post ? MethodEnum.POST : MethodEnum.GET);
        return builder;
    }

    private static void checkError(MtopResponse response) {
        // Read once into a local, so a concurrent setErrorHandler cannot null it between the check
        // and the call.
        PairChecker handler = sErrorHandler;
        if (response != null && !response.isApiSuccess() && handler != null) {
            // Only failed answers reach the handler, and its boolean result is not used here.
            handler.test(response.getRetCode(), response.getRetMsg());
        }
    }

    public static MtopResponse getMtopResponse(String api, String version, String uuid, JSONObject params,
                                               Map<String, String> headers, String domain, boolean needEcode,
                                               boolean useWua, boolean needSession, boolean post) {
        // This overload always lets the error handler see failed answers.
        return getMtopResponse(api, version, uuid, params, headers, domain, needEcode, useWua, needSession, post, true);
    }

    /**
     * Sends the request and waits for its answer; handleError lets the error handler see a
     * failed answer.
     */
    public static MtopResponse getMtopResponse(String api, String version, String uuid, JSONObject params,
                                               Map<String, String> headers, String domain, boolean needEcode,
                                               boolean useWua, boolean needSession, boolean post, boolean handleError) {
        // syncRequest blocks the calling thread until the answer arrives.
        MtopResponse response = build(api, version, uuid, params, headers, domain, needEcode, useWua, needSession, post)
                .syncRequest();
        if (handleError) {
            checkError(response);
        }
        return response;
    }

    private static String bodyOf(MtopResponse response) {
        if (response == null) {
            return null;
        }
        byte[] bytes = response.getBytedata();
        // The body is decoded whatever the ret code, so a failed answer's body text is returned
        // too.
        return bytes != null ? new String(bytes, UTF8) : null;
    }

    /**
     * The body text of the answer, null when there is none.
     */
    public static String syncMTopRequest(String api, String version, String uuid, JSONObject params,
                                         Map<String, String> headers, boolean needEcode, boolean useWua) {
        // A GET without the session or a custom domain; the caller's headers are applied.
        return bodyOf(getMtopResponse(api, version, uuid, params, headers, null, needEcode, useWua, false, false));
    }

    public static String syncMTopRequestPost(String api, String version, String uuid, JSONObject params,
                                             boolean needEcode, boolean useWua) {
        // Same as syncMTopRequest, but as a POST and without extra headers.
        return bodyOf(getMtopResponse(api, version, uuid, params, null, null, needEcode, useWua, false, true));
    }

    public static String requestJSONObjectString(String api, String version, String uuid, JSONObject params) {
        return requestJSONObjectString(api, version, uuid, null, false, params);
    }

    public static String requestJSONObjectString(String api, String version, String uuid, String domain,
                                                 boolean post, JSONObject params) {
        // Requests with the session. The body is returned even for failed answers, so callers have
        // to check the ret code inside the text.
        return bodyOf(getMtopResponse(api, version, uuid, params, null, domain, false, false, true, post));
    }

    /**
     * The body text, sent without the device's tag properties and the session.
     */
    public static String requestJSONObjectStringNotTag(String api, String version, String uuid, JSONObject params,
                                                       boolean post) {
        // Apart from the session flag, this matches requestJSONObjectString with no domain.
        return bodyOf(getMtopResponse(api, version, uuid, params, null, null, false, false, false, post));
    }

    public static JSONObject requestJSONObject(String api, String version, String uuid, JSONObject params) {
        return requestJSONObject(api, version, uuid, null, false, params);
    }

    /**
     * The "data" object of a successful answer; null when the request failed.
     */
    public static JSONObject requestJSONObject(String api, String version, String uuid, String domain,
                                               boolean post, JSONObject params) {
        MtopResponse response = getMtopResponse(api, version, uuid, params, null, domain, false, false, true, post);
        // Both a missing response and a ret code that is not success give null.
        if (response == null || !response.isApiSuccess()) {
            return null;
        }
        JSONObject data = response.getDataJsonObject();
        // A success without a data object gives an empty object, so null means failure only.
        return data != null ? data : new JSONObject();
    }

    /**
     * A reader of the answer's body (unzipped when the server zipped it); null without a body.
     * (The caller puts the system info of useFixedSize into params itself.)
     */
    public static Reader requestJSONObjectStream(String api, String version, String uuid, JSONObject params,
                                                 boolean useFixedSize) {
        MtopResponse response = getMtopResponse(api, version, uuid, params, null, null, false, false, true, false);
        // No body means null, whatever the ret code.
        if (response == null || response.getBytedata() == null) {
            return null;
        }
        byte[] bytes = response.getBytedata();
        try {
            Map<String, List<String>> headers = response.getHeaderFields();
            // The header is looked up under the exact key "Content-Encoding", and its value list
            // is matched by its text; for example, [gzip] matches.
            if (headers != null && headers.get("Content-Encoding") != null
                    && headers.get("Content-Encoding").toString().contains("gzip")) {
                // GZIPInputStream reads the gzip header here, so a body that is not really gzip
                // fails at this point and falls through to the plain reader.
                return new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(bytes)), UTF8);
            }
        } catch (Exception e) {
            Log.w(TAG, "can't unzip the answer of " + api, e);
        }
        // A plain UTF-8 reader over the raw bytes, used for bodies that are not zipped and when
        // unzipping fails.
        return new InputStreamReader(new ByteArrayInputStream(bytes), UTF8);
    }

    /**
     * Sends the request on a background thread; callback hears the body, the ret code and the
     * exception when the request failed to be sent.
     */
    public static void asyncRequestMTop(final String api, final String version, final JSONObject params,
                                        final String domain, final MTopResponseCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Sent as a GET with the session and without a uuid. As in the synchronous
                    // calls, the error handler sees failed answers.
                    MtopResponse response = getMtopResponse(api, version, null, params, null, domain, false, false, true, false);
                    if (callback != null) {
                        // When no response came, both the ret code and the body are null.
                        callback.onResponse(bodyOf(response), response != null ? response.getRetCode() : null, null);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResponse(null, null, e);
                    }
                }
            }
        };
        // Falls back to a new thread named BusinessMTopDao when there is no thread provider.
        if (ThreadProviderProxy.getProxy() != null) {
            ThreadProviderProxy.getProxy().execute(task);
        } else {
            new Thread(task, "BusinessMTopDao").start();
        }
    }
}
