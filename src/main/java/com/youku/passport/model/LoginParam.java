/*
 * Plain request fields for a member-SDK login: token, scene and havanaId for a token login, or the
 * account and SMS fields for an SMS login.
 */
package com.youku.passport.model;

/**
 * Request of a member-SDK login: a token (auth code or unify SSO token) with its scene and user id, or an SMS login.
 */
public class LoginParam {
    public String token;
    public String scene;
    public long havanaId;
    public String loginAccount;
    public String smsCode;
    public String smsSid;
    public String mobileArea;
    public String phoneCode;
    public boolean enableVoiceSMS;
}
