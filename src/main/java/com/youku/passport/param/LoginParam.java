/*
 * Account login fields; password and smsCode are the two alternative proofs for loginAccount.
 */
package com.youku.passport.param;

/**
 * Request of a login with an account and a password or an SMS code.
 */
public class LoginParam {
    public String loginAccount;
    public String password;
    public String smsCode;
    public String mobileArea;
    public String from;
}
