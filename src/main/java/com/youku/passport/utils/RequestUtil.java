/*
 * request builds and runs one blocking mtop call, and parseData turns the answer into a JSON
 * object or null. callPassportApi runs the two on the parallel thread pool and passes the data to
 * an adapter. callPassportApiManually runs them on the caller's thread and unwraps the content
 * only when resultCode is 0. syncServerTime is separate and feeds a positive server timestamp into
 * TimeSync.
 */
package com.youku.passport.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.passport.PassportManager;
import com.youku.passport.adapter.RequestAdapter;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.misc.TimeSync;
import com.youku.passport.model.TimeStampResponse;
import com.youku.passport.rpc.RpcResponse;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Calls the passport's mtop APIs (version 1.0). The parameter object's fields are the request's
 * data. The answer's data is {"resultCode": int, "resultMsg": text, "content": ...}; resultCode 0
 * is success.
 */
public final class RequestUtil {
    public static final String TAG = "Passport.Request";
    public static final String API_VERSION = "1.0";
    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_RESULT_MSG = "resultMsg";
    public static final String KEY_CONTENT = "content";

    private RequestUtil() {
    }

    /**
     * Runs the call on the calling thread and returns the mtop answer.
     */
    public static MtopResponse request(String api, Object param) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(API_VERSION);
        request.setNeedEcode(false);
        request.setNeedSession(false);
        // A null parameter is sent as an empty JSON object; otherwise fastjson serializes the
        // object's fields.
        request.setData(param == null ? "{}" : JSON.toJSONString(param));
        // syncRequest blocks the calling thread until mtop answers. The call uses the INNER mtop
        // instance with the passport context, without session or ecode.
        return Mtop.instance(Mtop.Id.INNER, PassportManager.getInstance().getContext()).build(request, null).syncRequest();
    }

    /**
     * The answer's data object, or null when the call failed at the gateway.
     */
    public static JSONObject parseData(MtopResponse response) {
        // Null comes back for a null answer, a gateway failure, empty data or data that fails to
        // parse; resultCode is not checked here.
        if (response == null || !response.isApiSuccess() || TextUtils.isEmpty(response.getData())) {
            return null;
        }
        try {
            return JSON.parseObject(response.getData());
        } catch (Throwable e) {
            Logger.w(TAG, "parse data error", response.getApi(), e);
            return null;
        }
    }

    /**
     * Runs the call on the passport's threads and hands the answer to the adapter.
     */
    public static void callPassportApi(final String api, final Object param, final RequestAdapter<?> adapter) {
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = request(api, param);
                // The adapter runs on the pool thread and receives null on any gateway or parse
                // failure.
                Logger.d(TAG, "callPassportApi", api, "retCode", response.getRetCode());
                if (adapter != null) {
                    adapter.onResponse(parseData(response));
                }
            }
        });
    }

    /**
     * Runs the call on the calling thread; returns the content of a successful answer, else null.
     */
    public static JSONObject callPassportApiManually(String api, Object param) {
        JSONObject data = parseData(request(api, param));
        // fastjson's getIntValue gives 0 for a missing key, so data without a resultCode counts as
        // success here.
        if (data == null || data.getIntValue(KEY_RESULT_CODE) != 0) {
            return null;
        }
        // A success without content also returns null, the same as a failure.
        return data.getJSONObject(KEY_CONTENT);
    }

    /**
     * Takes the server's time for the passport clock.
     */
    public static void syncServerTime() {
        UIHavanaComponent.getTimeStamp(new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                // Only a TimeStampResponse with a positive t updates the clock; anything else is
                // silently ignored.
                if (response instanceof TimeStampResponse && ((TimeStampResponse) response).t > 0) {
                    TimeSync.getInstance().updateSyncTime(((TimeStampResponse) response).t);
                }
            }

            @Override
            public void onError(RpcResponse response) {
                Logger.w(TAG, "sync server time failed");
            }

            @Override
            public void onSystemError(RpcResponse response) {
                // System errors are handled as ordinary errors: a warning and no retry.
                onError(response);
            }
        });
    }
}
