package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The member SDK's answer with the app launch info.
 */
public class AppLaunchInfoResponseData extends RpcResponse<AppLaunchInfo> {
}
