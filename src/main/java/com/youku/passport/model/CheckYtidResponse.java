package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The member SDK's answer to a ytid check: the ytid that the auth code belongs to.
 */
public class CheckYtidResponse extends RpcResponse<String> {
}
