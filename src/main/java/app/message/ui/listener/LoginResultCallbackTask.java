/*
 * Runnable that passes a login result's code to the QR code image's status callbacks when any are
 * set; any exception thrown while doing so is caught and logged, so it never escapes the thread
 * that runs the task.
 */
package app.message.ui.listener;

import android.util.Log;

import com.youku.message.ui.view.PassportQrcodeImage;
import com.youku.passport.result.LoginResult;

public class LoginResultCallbackTask implements Runnable {
    public final PassportQrcodeImage qrcodeImage;
    public final LoginResult loginResult;

    public LoginResultCallbackTask(PassportQrcodeImage qrcodeImage, LoginResult loginResult) {
        this.qrcodeImage = qrcodeImage;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        try {
            if (qrcodeImage.mCallbacks != null) {
                qrcodeImage.mCallbacks.onStatusChange(loginResult.getResultCode());
            }
        } catch (Exception e) {
            Log.e("Unexpected", "", e);
        }
    }
}
