/*
 * Runnable that reports a QR code login result to the image view's callbacks and then broadcasts
 * the login with a fixed package name and source.
 */
package app.vip.account.dialog;

import com.youku.passport.result.LoginResult;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import login.qrcode.QrCodePresenterImpl;

public class QrCodeLoginRunnable implements Runnable {

    public final LoginResult loginResult;
    public final YoukuQrcodeImage qrcodeImage;

    public QrCodeLoginRunnable(YoukuQrcodeImage qrcodeImage, LoginResult loginResult) {
        this.qrcodeImage = qrcodeImage;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        // One try block covers both steps, so an exception thrown by the callback skips the
        // broadcast and is only logged.
        try {
            if (qrcodeImage.mCallbacks != null) {
                qrcodeImage.mCallbacks.onLoginResult(loginResult.getResultCode());
            }
            QrCodePresenterImpl.sendLoginBroadcast(qrcodeImage.getContext(), "com.yunos.tv.yingshi.boutique", "QRcode");
        } catch (Exception e) {
            YLog.e("Unexpected", "", e);
        }

    }
}
