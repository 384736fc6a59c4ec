/*
 * Carries only the stoken that the verify request checks.
 */
package com.youku.passport.param;

/**
 * Request that verifies the cookie (stoken) of the logged-in user.
 */
public class VerifyParam {
    public String stoken;
}
