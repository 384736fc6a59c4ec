/*
 * Filled by fastjson in QrCodeAdapter, which fails the answer when qrCode is empty.
 */
package com.youku.passport.data;

/**
 * A login QR code: the code (token) the polling asks about, the url that the code image shows,
 * and the polling interval.
 */
public class QrCodeData {
    public String qrCode;
    public String qrCodeUrl;
    public long cycleSecs;
}
