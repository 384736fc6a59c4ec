/*
 * Thin layer that forwards each request, its response class and its callback to the shared
 * CommRpcServiceImpl instance, along with the chosen instance id.
 */
package com.youku.passport.ext.rpc;

import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.callback.RpcRequestCallbackWithCode;
import com.youku.passport.rpc.CommRpcServiceImpl;
import com.youku.passport.rpc.RpcRequest;
import com.youku.passport.rpc.RpcResponse;

/**
 * Passport RPCs on a named mtop instance (the Taobao account calls run on their own instance).
 */
public class MultiRpcService {

    /**
     * Used when the callback takes no error code; the compiler picks the overload from the
     * callback's static type.
     */
    public <T extends RpcResponse> void remoteBusiness(String instanceId, RpcRequest request, Class<T> responseClass,
                                                       RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(instanceId, request, responseClass, callback);
    }

    /**
     * Same forwarding, for callbacks that also receive the error code.
     */
    public <T extends RpcResponse> void remoteBusiness(String instanceId, RpcRequest request, Class<T> responseClass,
                                                       RpcRequestCallbackWithCode callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(instanceId, request, responseClass, callback);
    }
}
