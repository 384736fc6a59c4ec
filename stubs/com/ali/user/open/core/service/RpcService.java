// Stand-in for the member (sign-in) SDK's server calls: they are mtop calls, answered here by the
// mtop gateway stand-in (mtopsdk.mtop.intf.MtopContentStore) on a worker thread; the callback comes
// on the main thread, with the "data" bound to the given class (a String class gets the JSON text).
package com.ali.user.open.core.service;

import android.os.Handler;
import android.os.Looper;

import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class RpcService {

    public void remoteBusiness(final RpcRequest request, final Class<?> returnClass,
                               final RpcRequestCallbackWithCode callback) {
        final MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.target);
        mtopRequest.setVersion(request.version);
        mtopRequest.setNeedEcode(request.NEED_ECODE);
        mtopRequest.setNeedSession(request.NEED_SESSION);
        mtopRequest.setData(JSON.toJSONString(request.params));
        new Thread(() -> {
            final MtopResponse mtopResponse = Mtop.instance(Mtop.Id.INNER, null).build(mtopRequest, null).syncRequest();
            final RpcResponse response = new RpcResponse();
            response.message = mtopResponse.getRetMsg();
            response.code = mtopResponse.isApiSuccess() ? 3000 : mtopResponse.getResponseCode();
            if (mtopResponse.isApiSuccess() && mtopResponse.getData() != null) {
                response.returnValue = returnClass == null || returnClass == String.class
                        ? mtopResponse.getData() : JSON.parseObject(mtopResponse.getData(), returnClass);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback == null) {
                    return;
                }
                if (mtopResponse.isApiSuccess()) {
                    callback.onSuccess(response);
                } else if (mtopResponse.isSystemError()) {
                    callback.onSystemError(mtopResponse.getRetCode(), response);
                } else {
                    callback.onError(mtopResponse.getRetCode(), response);
                }
            });
        }, "member-rpc").start();
    }
}
