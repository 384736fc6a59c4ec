/*
 * Runnable that sends a login result code to the QR code image's callbacks and, for two specific
 * codes, shows a toast with the invalid-QR-code string and then calls the image's onStart. Unlike
 * the callback-only task, this one catches no exceptions.
 */
package app.message.ui.listener;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.message.ui.view.PassportQrcodeImage;
import com.youku.passport.result.LoginResult;

import app.res.drawable2.StringIds;
import app.tools.ImageLoader2;

public class LoginResultTask implements Runnable {
    public final LoginResult loginResult;
    public final PassportQrcodeImage qrcodeImage;

    public LoginResultTask(PassportQrcodeImage qrcodeImage, LoginResult loginResult) {
        this.qrcodeImage = qrcodeImage;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        if (qrcodeImage.mCallbacks != null) {
            qrcodeImage.mCallbacks.onStatusChange(this.loginResult.getResultCode());
        }
        // Any code other than these two leaves the image untouched once the callback has run.
        switch (this.loginResult.getResultCode()) {
            // result codes after which the shown QR code is no longer valid
            case 575:
            case 608:
                ImageLoader2.showToast(qrcodeImage.getContext(), Resources.getString(qrcodeImage.getContext().getResources(), StringIds.fly_account_qrcode_invalid));
                qrcodeImage.onStart();
                break;
        }
    }
}
