// Stand-in for the member (sign-in) SDK: the answer to a call (code, message, the returned value).
package com.ali.user.open.core.model;

public class RpcResponse {
    public int code;
    public String message;
    public String actionType;
    public Object returnValue;
}
