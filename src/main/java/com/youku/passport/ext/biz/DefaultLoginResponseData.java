package com.youku.passport.ext.biz;

import com.youku.passport.data.LoginReturnData;
import com.youku.passport.rpc.RpcResponse;

/**
 * The answer to a Taobao trust or token login.
 */
public class DefaultLoginResponseData extends RpcResponse<LoginReturnData> {
}
