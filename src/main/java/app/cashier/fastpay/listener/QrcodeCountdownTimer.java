/*
 * Drives the QR code fragment's overlay drawable. Ticks reach the overlay only while the QR code
 * is ready; the finish is passed on whenever the overlay exists.
 */
package app.cashier.fastpay.listener;

import android.os.CountDownTimer;

public class QrcodeCountdownTimer extends CountDownTimer {
    public final QrcodeFragment qrcodeFragment;

    public QrcodeCountdownTimer(QrcodeFragment qrcodeFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.qrcodeFragment = qrcodeFragment;
    }

    @Override
    public void onFinish() {
        if (qrcodeFragment.overlayDrawable != null) {
            qrcodeFragment.overlayDrawable.onCountdownFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks that arrive before the QR code is ready are dropped, not saved for later.
        if (qrcodeFragment.overlayDrawable != null && QrcodeFragment.isQrcodeReady(qrcodeFragment)) {
            qrcodeFragment.overlayDrawable.onCountdownTick();
        }
    }
}
