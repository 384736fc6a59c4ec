/*
 * Pairs the bind QR token with the stoken for each bind poll.
 */
package com.youku.passport.param;

/**
 * Request of the polling of a bind QR code.
 */
public class QrBindParam {
    public String token;
    public String stoken;
}
