/*
 * Runnable that passes the image view's qrcodeUrl to its update callback when one is set; the URL
 * is read when the runnable runs, not when it is created.
 */
package app.vip.account.dialog;

import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

public class QrCodeUpdateRunnable implements Runnable {

    public final YoukuQrcodeImage qrcodeImage;

    public QrCodeUpdateRunnable(YoukuQrcodeImage qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    @Override
    public void run() {
        if (qrcodeImage.mUpdateQrcodeCallback != null) {
            qrcodeImage.mUpdateQrcodeCallback.onUpdateQrcode(qrcodeImage.qrcodeUrl);
        }
    }
}
