package com.youku.passport.ext.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The answer to a user token request.
 */
public class UserTokenResponseData extends RpcResponse<UserTokenModel> {
}
