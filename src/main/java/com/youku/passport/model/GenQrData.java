/*
 * Plain data for one login QR code; pollMilliseconds is the polling interval in milliseconds.
 */
package com.youku.passport.model;

/**
 * A login QR code made by the member SDK: token, the url the code shows, its image url and the polling interval.
 */
public class GenQrData {
    public String token;
    public String qrCodeUrl;
    public String qrCodeImgUrl;
    public long pollMilliseconds;
}
