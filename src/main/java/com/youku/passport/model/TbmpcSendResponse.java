package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The answer to a request that sends an SMS code.
 */
public class TbmpcSendResponse extends RpcResponse<TbmpcSendSMS> {
}
