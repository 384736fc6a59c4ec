/*
 * Carries the auth code with its type, the manufacturer and the ytid for an auth-code login.
 */
package com.youku.passport.param;

/**
 * Request of a login by an auth code (a code handed over by a vendor's account or kept from a logout).
 */
public class AuthCodeParam {
    public String authCode;
    public String codeType;
    public String manufacturer;
    public String ytid;
}
