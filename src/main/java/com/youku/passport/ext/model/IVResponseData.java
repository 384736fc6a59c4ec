package com.youku.passport.ext.model;

import com.youku.passport.rpc.RpcResponse;

import java.util.Map;

/**
 * The answer of the identity-verification service (its strategies, a sent or checked code).
 */
public class IVResponseData extends RpcResponse<Map<String, Object>> {
}
