package com.youku.passport.model;

import com.youku.passport.data.LoginReturnData;
import com.youku.passport.rpc.RpcResponse;

/**
 * The member SDK's answer to a login (QR code, SMS, token or SSO).
 */
public class QrLoginResponse extends RpcResponse<LoginReturnData> {
}
