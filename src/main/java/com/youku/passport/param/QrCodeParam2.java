/*
 * Login QR request fields for the member SDK, without a stoken.
 */
package com.youku.passport.param;

/**
 * Request of a login QR code from the member SDK.
 */
public class QrCodeParam2 {
    public String ytid;
    public String ottLicense;
    public boolean genShortUrl;
}
