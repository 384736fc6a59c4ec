/*
 * Same fields as QrCodeParam2, plus the stoken of the user.
 */
package com.youku.passport.param;

/**
 * Request of a login QR code.
 */
public class QrCodeParam {
    public String ytid;
    public String ottLicense;
    public boolean genShortUrl;
    public String stoken;
}
