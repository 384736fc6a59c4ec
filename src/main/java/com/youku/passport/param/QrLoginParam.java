/*
 * cycleSecs is in seconds, unlike the millisecond interval in GenQrData.
 */
package com.youku.passport.param;

/**
 * Request of the polling of a login QR code: the code and the seconds between polls.
 */
public class QrLoginParam {
    public String qrCode;
    public long cycleSecs;
}
