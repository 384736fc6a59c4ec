/*
 * Single shared client that turns an RpcRequest into an mtop call and routes the outcome. Every
 * path goes through the private request helper, which copies the API name, version, flags and the
 * JSON form of params into an MtopRequest. invoke blocks the caller and returns raw JSON text.
 * remoteBusiness hands the call to send, which runs it on the thread pool, parses the data into
 * the given class and posts one of three outcomes (success, system error or error) to the main
 * thread. There an Answer adapter maps the outcome onto whichever callback type the caller gave.
 */
package com.youku.passport.rpc;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.callback.RpcRequestCallbackWithCode;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.ThreadPool;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends passport RPCs as mtop requests (on the app's mtop instance unless another is named). The
 * answer's data is the response object itself ({code, message, actionType, returnValue}); it is
 * bound to the given RpcResponse class. A failed call is told with a response that carries the
 * mtop code and message; the callbacks are told on the main thread.
 */
public final class CommRpcServiceImpl {
    public static final String TAG = "Passport.Rpc";
    private static final CommRpcServiceImpl sInstance = new CommRpcServiceImpl();
    /**
     * Bound to the main looper, so every callback runs on the UI thread no matter which pool
     * thread finished the call.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CommRpcServiceImpl() {
    }

    public static CommRpcServiceImpl getInstance() {
        return sInstance;
    }

    private static MtopResponse request(String instanceId, RpcRequest request) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.API_NAME);
        mtopRequest.setVersion(request.VERSION);
        mtopRequest.setNeedEcode(request.NEED_ECODE);
        mtopRequest.setNeedSession(request.NEED_SESSION);
        // params is serialised with fastjson, so the JSON form of each value is what gets sent; an
        // empty map gives "{}".
        mtopRequest.setData(JSON.toJSONString(request.params));
        // Uses the context held by PassportManager; syncRequest blocks the calling thread until
        // the mtop answer is back.
        return Mtop.instance(instanceId, PassportManager.getInstance().getContext())
                .build(mtopRequest, null).syncRequest();
    }

    /**
     * Runs the request on the calling thread and returns the answer's data as JSON text, or null
     * when the call failed.
     */
    public String invoke(RpcRequest request) {
        MtopResponse response = request(Mtop.Id.INNER, request);
        // A null response and an API failure both give null here, and the mtop code is dropped; on
        // success the raw data is returned unparsed.
        if (response == null || !response.isApiSuccess()) {
            return null;
        }
        return response.getData();
    }

    /**
     * Runs the request on the passport's threads.
     */
    public <T extends RpcResponse> void remoteBusiness(RpcRequest request, Class<T> responseClass,
                                                       RpcRequestCallback callback) {
        // Uses the INNER mtop instance, the same one that MtopUtil reads the app key from.
        remoteBusiness(Mtop.Id.INNER, request, responseClass, callback);
    }

    public <T extends RpcResponse> void remoteBusiness(String instanceId, RpcRequest request, Class<T> responseClass,
                                                       final RpcRequestCallback callback) {
        send(instanceId, request, responseClass, new Answer() {
            @Override
            public void onAnswer(int kind, String code, RpcResponse response) {
                // A null callback still sends the request; only the answer is dropped.
                if (callback == null) {
                    return;
                }
                // SUCCESS only means that the data parsed into the response class, not that code
                // equals RpcResponse.SUCCESS, so callers still have to check response.code.
                if (kind == SUCCESS) {
                    callback.onSuccess(response);
                } else if (kind == SYSTEM_ERROR) {
                    callback.onSystemError(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    public <T extends RpcResponse> void remoteBusiness(String instanceId, RpcRequest request, Class<T> responseClass,
                                                       final RpcRequestCallbackWithCode callback) {
        // Unlike the plain callback, this variant also passes the mtop ret code string on failure;
        // for example, a system error calls onSystemError(retCode, response).
        send(instanceId, request, responseClass, new Answer() {
            @Override
            public void onAnswer(int kind, String code, RpcResponse response) {
                if (callback == null) {
                    return;
                }
                if (kind == SUCCESS) {
                    callback.onSuccess(response);
                } else if (kind == SYSTEM_ERROR) {
                    callback.onSystemError(code, response);
                } else {
                    callback.onError(code, response);
                }
            }
        });
    }

    /**
     * Internal adapter that lets both callback types share one send path; the kinds are plain ints
     * compared inside onAnswer.
     */
    private abstract static class Answer {
        static final int SUCCESS = 0;
        static final int ERROR = 1;
        static final int SYSTEM_ERROR = 2;

        abstract void onAnswer(int kind, String code, RpcResponse response);
    }

    private <T extends RpcResponse> void send(final String instanceId, final RpcRequest request,
                                              final Class<T> responseClass, final Answer answer) {
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                final MtopResponse mtopResponse = request(instanceId, request);
                RpcResponse parsed = null;
                // Parsing is tried only when mtop reports API success and data is present; a parse
                // exception is logged and then treated like missing data.
                if (mtopResponse.isApiSuccess() && mtopResponse.getData() != null) {
                    try {
                        parsed = JSON.parseObject(mtopResponse.getData(), responseClass);
                    } catch (Throwable e) {
                        Logger.w(TAG, "parse response error", request.API_NAME, e);
                    }
                }
                // Worked cases: parsed gives SUCCESS; not parsed with isSystemError gives
                // SYSTEM_ERROR; anything else gives ERROR, and that includes an API success whose
                // data failed to parse.
                final int kind = parsed != null ? Answer.SUCCESS
                        : mtopResponse.isSystemError() ? Answer.SYSTEM_ERROR : Answer.ERROR;
                if (parsed == null) {
                    // Failures get a bare RpcResponse, not an instance of responseClass, so
                    // returnValue is null, code is mtop's response code, and message and
                    // errorMessage both carry the mtop ret message.
                    parsed = new RpcResponse();
                    parsed.code = mtopResponse.getResponseCode();
                    parsed.message = mtopResponse.getRetMsg();
                    parsed.errorMessage = mtopResponse.getRetMsg();
                }
                final RpcResponse response = parsed;
                // The outcome is captured in final locals so the main-thread runnable can read it;
                // the ret code is read from mtopResponse on that thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(kind, mtopResponse.getRetCode(), response);
                    }
                });
            }
        });
    }
}
