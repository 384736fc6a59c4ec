/*
 * Main-thread handler for messages posted by QrCodePresenterImpl. Message 0 (a new code arrived)
 * reloads the links. Message 1 (login succeeded) broadcasts the login, then reloads. Message 2
 * (login failed) may request a fresh code.
 */
package login.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.passport.result.LoginResult;

public class QrLoginHandler extends Handler {
    public final QrCodePresenterImpl presenter;

    public QrLoginHandler(QrCodePresenterImpl presenter, Looper mainLooper) {
        super(mainLooper);
        this.presenter = presenter;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so the default handling still happens before the switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                presenter.reloadLinks();
                break;
            case 1:
                QrCodePresenterImpl.sendLoginBroadcast(presenter.context, "com.yunos.tv.yingshi.boutique", "QRcode");

                presenter.reloadLinks();
                break;
            case 2:
                LoginResult result = (LoginResult) msg.obj;
                int code = result.getResultCode();
                // Only result codes 575 and 608 request a new code; any other failure does nothing
                // here.
                if (code == 575 || code == 608) {
                    QrCodePresenterImpl.triggerQrCodeRequest(presenter);
                }
                break;
        }
    }
}
