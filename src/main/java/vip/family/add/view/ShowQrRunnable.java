/*
 * Posted to the main handler by FamilyAddView.applyQrBitmap, so that a QR bitmap built on a worker
 * thread is shown on the main thread.
 */
package vip.family.add.view;

import android.graphics.Bitmap;

public class ShowQrRunnable implements Runnable {
    private final Bitmap qrBitmap;
    private final FamilyAddView presenter;

    public ShowQrRunnable(FamilyAddView presenter, Bitmap qrBitmap) {
        this.presenter = presenter;
        this.qrBitmap = qrBitmap;
    }

    @Override
    public void run() {
        presenter.qrView.showQrCode(qrBitmap);
    }

}
