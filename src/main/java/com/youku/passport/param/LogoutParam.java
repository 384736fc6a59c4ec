/*
 * Carries the stoken to log out and the from value of the logout.
 */
package com.youku.passport.param;

/**
 * Request of a server logout.
 */
public class LogoutParam {
    public String from;
    public String stoken;
}
