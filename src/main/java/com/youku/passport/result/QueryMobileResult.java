/*
 * Adds the full and masked mobile to the inherited code and message.
 */
package com.youku.passport.result;

/**
 * The bound mobile number of the logged-in user, in full and masked.
 */
public class QueryMobileResult extends Result {
    public String mobile;
    public String maskMobile;
}
