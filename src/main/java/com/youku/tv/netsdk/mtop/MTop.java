/*
 * Wraps every mtop call with a per-api circuit. Results go to onResult, which records gateway
 * limits and bursts of failures in a shared map, and request checks isBlocked before sending. All
 * convenience overloads build an MTopRequest with one builder and funnel into
 * request(MTopRequest), so the blocking covers each of them, and requestDataJson adds JSON parsing
 * on top. State lives in static fields guarded by the class lock, while the network call itself
 * runs outside that lock.
 */
package com.youku.tv.netsdk.mtop;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.android.mws.provider.mtop.MTopLimitException;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends mtop requests through the registered MTop service and answers with the body or its "data"
 * object, null when the request failed. An api that the gateway limits, or that keeps failing, is
 * not asked again for a while (the durations come from the remote config).
 */
public class MTop {
    private static final String TAG = "MTop";

    // 被限流后等待的时长，毫秒
    public static long sApiTrafficWaitingDuration = 60 * 1000L;
    // 连续失败后等待的时长，毫秒
    public static long sApiFaultWaitingDuration = 30 * 1000L;
    // 统计失败次数的时间窗口，毫秒
    public static long sApiFaultCheckDuration = 60 * 1000L;
    // 时间窗口内允许的失败次数
    public static int sApiFaultMaxCount = 5;
    /**
     * When false, ordinary failures are neither counted nor blocked; limit errors still block.
     */
    public static boolean sEnableApiFaultWaiting = true;
    // 是否支持按计划刷新的接口
    public static boolean ENABLE_SUPPORT_SCHEDULE = true;

    /**
     * Per-api record: blockedUntil and windowStart are uptimeMillis values, and faults counts
     * failures in the current window.
     */
    private static final class ApiState {
        long blockedUntil;
        long windowStart;
        int faults;
    }

    /**
     * Keyed by api name; an entry is created on the first failure and never removed, and it is
     * touched only inside the synchronized methods.
     */
    private static final Map<String, ApiState> sApiStates = new HashMap<>();

    private static synchronized boolean isBlocked(String api) {
        ApiState state = sApiStates.get(api);
        // uptimeMillis is used, so changes to the wall clock neither shorten nor extend a wait.
        return state != null && SystemClock.uptimeMillis() < state.blockedUntil;
    }

    private static synchronized void onResult(String api, MTopException error) {
        long now = SystemClock.uptimeMillis();
        ApiState state = sApiStates.get(api);
        // A success clears the failure count but leaves an active block and the window start as
        // they are.
        if (error == null) {
            if (state != null) {
                state.faults = 0;
            }
            return;
        }
        if (state == null) {
            state = new ApiState();
            sApiStates.put(api, state);
        }
        // A limit error blocks the api for sApiTrafficWaitingDuration at once and is not counted
        // as a fault.
        if (error instanceof MTopLimitException) {
            state.blockedUntil = now + sApiTrafficWaitingDuration;
            return;
        }
        if (!sEnableApiFaultWaiting) {
            return;
        }
        // With the defaults, faults at 0, 10, 20, 30 and 40 s reach 5 and block the api until 70
        // s, while a fault 61 s after the window opened starts a new count at 1.
        if (now - state.windowStart > sApiFaultCheckDuration) {
            state.windowStart = now;
            state.faults = 0;
        }
        state.faults++;
        if (state.faults >= sApiFaultMaxCount) {
            state.blockedUntil = now + sApiFaultWaitingDuration;
            // The count is reset once the api is blocked, so after the wait another full run of
            // faults is needed to block it again.
            state.faults = 0;
        }
    }

    /**
     * The body of the answer, or null when the request failed or the api is waiting.
     */
    public static String request(MTopRequest request) {
        // A missing proxy returns null without touching any api state.
        if (request == null || MTopProxy.getProxy() == null) {
            return null;
        }
        if (isBlocked(request.api)) {
            Log.w(TAG, "api is waiting after failures: " + request.api);
            return null;
        }
        // Only MTopException is counted; other exceptions from the proxy pass to the caller.
        try {
            String result = MTopProxy.getProxy().requestMTop(request);
            onResult(request.api, null);
            return result;
        } catch (MTopException e) {
            Log.w(TAG, "request " + request.api + " failed: " + e.getMessage());
            onResult(request.api, e);
            return null;
        }
    }

    private static MTopRequest.Builder builder(String api, String version, JSONObject params) {
        // Null params are sent as an empty JSON object.
        return new MTopRequest.Builder(api).version(version).params(params != null ? params : new JSONObject());
    }

    public static String request(String api, String version, JSONObject params) {
        return request(builder(api, version, params).build());
    }

    /**
     * propertyKey names the field that carries the device's system info in the request.
     */
    public static String request(String api, String version, JSONObject params, String propertyKey) {
        return request(builder(api, version, params).propertyKey(propertyKey).build());
    }

    public static String request(String api, String version, JSONObject params, String domain, String propertyKey) {
        return request(builder(api, version, params).domain(domain).propertyKey(propertyKey).build());
    }

    public static String request(String api, String version, JSONObject params, JSONObject customProps,
                                 String propertyKey, String deviceId) {
        return request(builder(api, version, params).customProps(customProps).propertyKey(propertyKey)
                .deviceId(deviceId).build());
    }

    /**
     * fillTag sends the device's tag properties as its system info; post sends the request as a
     * POST.
     */
    public static String request(String api, String version, JSONObject params, String domain, String propertyKey,
                                 boolean fillTag, JSONObject customProps, boolean post) {
        return request(builder(api, version, params).domain(domain).propertyKey(propertyKey).fillTag(fillTag)
                .customProps(customProps).post(post).build());
    }

    /**
     * The "data" object of the answer, null when the request failed.
     */
    public static JSONObject requestDataJson(String api, String version, JSONObject params, JSONObject customProps,
                                             String propertyKey, String deviceId) {
        String result = request(api, version, params, customProps, propertyKey, deviceId);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            // A reply without a "data" object gives an empty object, so null always means the
            // request or the parsing failed.
            return data != null ? data : new JSONObject();
        } catch (Exception e) {
            Log.w(TAG, "answer of " + api + " is not JSON", e);
            return null;
        }
    }
}
