/*
 * Holds a result code and message. The static factories build the SUCCESS and the client-side
 * error responses, and two checks sort codes into success or a transport-level failure.
 */
package com.youku.vip.info.entity;

import com.youku.vip.info.helper.AlarmCode;

/**
 * How a query of the VIP user service ended: the mtop ret code and message, or a client-side code
 * of AlarmCode.
 */
public class Response {
    public static final String SUCCESS = "SUCCESS";

    public String retCode;
    public String retMsg;

    public Response(String retCode) {
        this(retCode, null);
    }

    public Response(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public static Response createSuccess() {
        return new Response(SUCCESS);
    }

    public static Response createParamNotLoginError() {
        return new Response(AlarmCode.NOT_LOGIN, "user not login");
    }

    public static Response createParamInvalidId() {
        return new Response(AlarmCode.INVALID_ID, "invalid power id");
    }

    /**
     * A failure of the mtop channel or gateway (FAIL_SYS_..., ANDROID_SYS_...) rather than an
     * answer of the VIP server.
     */
    public static boolean isMTOPError(String retCode) {
        // A null code gives false, and so does a client-side code such as VIP_NOT_LOGIN, since it
        // starts with neither prefix.
        return retCode != null && (retCode.startsWith("FAIL_SYS_") || retCode.startsWith("ANDROID_SYS_"));
    }

    public boolean isSuccess() {
        // The comparison is exact and case-sensitive, and a null retCode is never success.
        return SUCCESS.equals(retCode);
    }

    @Override
    public String toString() {
        return "Response{retCode='" + retCode + "', retMsg='" + retMsg + "'}";
    }
}
