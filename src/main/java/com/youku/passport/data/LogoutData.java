/*
 * A plain holder, returned as the TResult data by UIHavanaComponent.havanaLogout once the server
 * sends a value.
 */
package com.youku.passport.data;

/**
 * The server's answer to a logout: an auth code (with its expiry) or a unify token that logs the
 * user in again from the history.
 */
public class LogoutData {
    public String authCode;
    public long authCodeExpireTime;
    public String unifySsoToken;
}
