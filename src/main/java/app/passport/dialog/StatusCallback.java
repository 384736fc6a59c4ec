/*
 * Receives scan-status changes from the QR image and reports each one at once on the calling
 * thread. It then posts a StatusCheckTask to the dialog's main-looper handler, so the view updates
 * run on the main thread.
 */
package app.passport.dialog;

import android.util.Log;

import com.youku.message.ui.view.PassportQrcodeImage;

/**
 * app.passport.dialog.StatusCallback.java
 * <p>
 * 返回结果: 0 扫码已授权, 其他值按失败处理
 */
public class StatusCallback implements PassportQrcodeImage.QrCodeCallback {

    public final PassportLoginDialog dialog;

    public StatusCallback(PassportLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStatusChange(final int status) {
        Log.i(PassportLoginDialog.TAG, "-===status deman==" + status);
        PassportLoginDialog.forwardStatus(dialog, status);
        PassportLoginDialog.getHandler(dialog).post(new StatusCheckTask(this, status));
    }
}
