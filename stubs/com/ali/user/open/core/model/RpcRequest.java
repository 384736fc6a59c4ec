// Stand-in for the member (sign-in) SDK: a call to its servers, by API name and version.
package com.ali.user.open.core.model;

import java.util.HashMap;
import java.util.Map;

public class RpcRequest {
    public String target;
    public String version;
    public boolean NEED_ECODE;
    public boolean NEED_SESSION;
    public Map<String, Object> params = new HashMap<>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }
}
