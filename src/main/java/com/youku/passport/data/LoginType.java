/*
 * Plain int constants; the private constructor prevents instances. UIDataComponent passes qrcode,
 * and the tourist login passes tourist_login.
 */
package com.youku.passport.data;

/**
 * How a user logged in, as the login statistics report it.
 */
public final class LoginType {
    public static final int qrcode = 0;
    public static final int sms = 1;
    public static final int authcode = 2;
    public static final int tourist_login = 3;

    private LoginType() {
    }
}
