/*
 * Envelope that fastjson fills from the mtop data; subclasses fix T to the type of returnValue.
 */
package com.youku.passport.rpc;

/**
 * The answer to a passport RPC: code (3000 is success), message and the returned value.
 */
public class RpcResponse<T> {
    /**
     * The server's success code, which is separate from the transport outcome kinds used by
     * CommRpcServiceImpl.
     */
    public static final int SUCCESS = 3000;

    public int code;
    public String message;
    /**
     * The message to show the user when the call failed.
     */
    public String errorMessage;
    public String actionType;
    public T returnValue;
}
