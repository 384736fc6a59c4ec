/*
 * UIHavanaComponent.ResultCallback sends onSystemError into onError, so both failure kinds end as
 * a Result failure.
 */
package com.youku.passport.callback;

import com.youku.passport.rpc.RpcResponse;

/**
 * Told of the answer to a passport RPC: success, a business error, or a failure of the channel.
 */
public interface RpcRequestCallback {
    void onSuccess(RpcResponse response);

    void onError(RpcResponse response);

    void onSystemError(RpcResponse response);
}
