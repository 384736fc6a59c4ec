// Stand-in for the member (sign-in) SDK: told of a call's answer, its business failure, or a
// failure of the channel.
package com.ali.user.open.core.model;

public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse response);

    void onError(String code, RpcResponse response);

    void onSystemError(String code, RpcResponse response);
}
