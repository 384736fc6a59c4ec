/*
 * qrToken, not the url, is what each bind poll sends as its token.
 */
package com.youku.passport.result;

/**
 * A bind QR code: the url that the code shows and the token that the bind polling asks about.
 */
public class BindQrCode {
    public String url;
    public String qrToken;
}
