/*
 * Callbacks for each step of a QR-code bind.
 */
package com.youku.passport.listener;

/**
 * Told of the steps of a QR-code account bind: the code made (or not) and each status change.
 */
public interface ScanBindListener {
    void onGenerateQrCodeFail();

    void onGenerateQrCodeSuccess(String url, String qrToken);

    void onStatusChanged(int code);
}
