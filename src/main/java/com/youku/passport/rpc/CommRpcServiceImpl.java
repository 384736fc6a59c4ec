package com.youku.passport.rpc;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.ThreadPool;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends passport RPCs as mtop requests. The answer's data is the response object itself
 * ({code, message, actionType, returnValue}); it is bound to the given RpcResponse class.
 * A failed call is told with a response that carries the mtop code and message.
 */
public final class CommRpcServiceImpl {
    public static final String TAG = "Passport.Rpc";
    private static final CommRpcServiceImpl sInstance = new CommRpcServiceImpl();

    private CommRpcServiceImpl() {
    }

    public static CommRpcServiceImpl getInstance() {
        return sInstance;
    }

    private MtopResponse request(RpcRequest request) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.API_NAME);
        mtopRequest.setVersion(request.VERSION);
        mtopRequest.setNeedEcode(request.NEED_ECODE);
        mtopRequest.setNeedSession(request.NEED_SESSION);
        mtopRequest.setData(JSON.toJSONString(request.params));
        return Mtop.instance(Mtop.Id.INNER, PassportManager.getInstance().getContext())
                .build(mtopRequest, null).syncRequest();
    }

    /**
     * Runs the request on the calling thread and returns the answer's data as JSON text, or null
     * when the call failed.
     */
    public String invoke(RpcRequest request) {
        MtopResponse response = request(request);
        if (response == null || !response.isApiSuccess()) {
            return null;
        }
        return response.getData();
    }

    /**
     * Runs the request on the passport's threads; the callback is told on the main thread.
     */
    public <T extends RpcResponse> void remoteBusiness(final RpcRequest request, final Class<T> responseClass,
                                                       final RpcRequestCallback callback) {
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                final MtopResponse mtopResponse = request(request);
                RpcResponse parsed = null;
                boolean answered = false;
                if (mtopResponse.isApiSuccess() && mtopResponse.getData() != null) {
                    try {
                        parsed = JSON.parseObject(mtopResponse.getData(), responseClass);
                        answered = parsed != null;
                    } catch (Throwable e) {
                        Logger.w(TAG, "parse response error", request.API_NAME, e);
                    }
                }
                if (parsed == null) {
                    parsed = new RpcResponse();
                    parsed.code = mtopResponse.getResponseCode();
                    parsed.message = mtopResponse.getRetMsg();
                    parsed.errorMessage = mtopResponse.getRetMsg();
                }
                final RpcResponse response = parsed;
                final boolean success = answered;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(response);
                        } else if (mtopResponse.isSystemError()) {
                            callback.onSystemError(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                });
            }
        });
    }
}
