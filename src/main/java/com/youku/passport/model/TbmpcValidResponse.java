package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The answer to the check of an SMS code.
 */
public class TbmpcValidResponse extends RpcResponse<TbmpcValidResult> {
}
