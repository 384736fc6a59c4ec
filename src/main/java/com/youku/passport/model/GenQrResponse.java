package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The member SDK's answer to a login QR code request.
 */
public class GenQrResponse extends RpcResponse<GenQrData> {
}
