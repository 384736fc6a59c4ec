/*
 * The bound-mobile fields sit directly on the response, beside the inherited code and message,
 * rather than in the untyped returnValue.
 */
package com.youku.passport.model;

import com.youku.passport.rpc.RpcResponse;

/**
 * The answer to a query of the user's bound mobile.
 */
public class TbmpcQueryMobileResponse extends RpcResponse<Object> {
    public String mobile;
    public String maskMobile;
    public boolean loginMobile;
    public String mobileRegion;
}
