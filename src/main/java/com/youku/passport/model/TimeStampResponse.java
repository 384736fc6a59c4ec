/*
 * The server time sits in field t, outside the untyped returnValue.
 */
package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The server time (t, in milliseconds).
 */
public class TimeStampResponse extends RpcResponse<Object> {
    public long t;
}
