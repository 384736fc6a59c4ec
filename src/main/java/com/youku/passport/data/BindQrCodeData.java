package com.youku.passport.data;

import com.youku.passport.result.BindQrCode;
import com.youku.passport.rpc.RpcResponse;

/**
 * The member SDK's answer to a bind QR code request.
 */
public class BindQrCodeData extends RpcResponse<BindQrCode> {
}
