/*
 * Same three outcomes as RpcRequestCallback, but the failure methods also get the code as a string
 * beside the raw response.
 */
package com.youku.passport.callback;

import com.youku.passport.rpc.RpcResponse;

/**
 * Told of the answer to a passport RPC with the failure's code: success, a business error or a
 * failure of the channel.
 */
public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse response);

    void onError(String code, RpcResponse response);

    void onSystemError(String code, RpcResponse response);
}
