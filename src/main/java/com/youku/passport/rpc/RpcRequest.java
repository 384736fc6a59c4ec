/*
 * Mutable description of one mtop call; by default it is version 1.0 with ecode and session off.
 */
package com.youku.passport.rpc;

import java.util.HashMap;
import java.util.Map;

/**
 * A passport RPC: the mtop API name and version, and its parameters.
 */
public class RpcRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE;
    public boolean NEED_SESSION;
    public final Map<String, Object> params = new HashMap<>();

    public void addParam(String key, Object value) {
        // A repeated key overwrites the earlier value; the whole map is serialised as JSON when
        // the request is sent.
        params.put(key, value);
    }
}
