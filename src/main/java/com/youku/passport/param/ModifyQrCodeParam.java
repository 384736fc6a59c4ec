/*
 * Pairs the user's stoken with the QR code of the info change.
 */
package com.youku.passport.param;

/**
 * Request of a QR code for a user-info change.
 */
public class ModifyQrCodeParam {
    public String stoken;
    public String qrCode;
}
