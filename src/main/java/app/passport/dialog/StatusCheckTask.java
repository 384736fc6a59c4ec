/*
 * Main-thread step that applies one scan status to the login dialog. Status 0 stops the QR code,
 * toasts the account's user name followed by the success string, and dismisses the dialog. Any
 * other status clears the QR bitmap, hides the logo, and shows the error text and image.
 */
package app.passport.dialog;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.resource.ResourceKit;

import app.res.drawable2.StringIds;

/**
 * app.passport.dialog.StatusCheckTask.java
 *
 */
public class StatusCheckTask implements Runnable {

    public final StatusCallback host;

    public final int status;

    public StatusCheckTask(StatusCallback host, int status) {
        this.host = host;
        this.status = status;
    }

    @Override
    public void run() {
        if (0 == status) {
            PassportLoginDialog.getQrcodeImage(this.host.dialog).onStop();
            // Stays empty when no account info is available, so the toast then shows only the
            // success string.
            String userName = "";
            if (AccountProxy.getProxy().getAccountInfo() != null) {
                userName = AccountProxy.getProxy().getAccountInfo().userName;
            }
            host.dialog.showToast(userName + ResourceKit.getGlobalInstance().getString(StringIds.fly_passport_login_success));
            host.dialog.dismiss();
            Log.i(PassportLoginDialog.TAG, "-===status deman success==" + userName);
        } else {
            Log.i("account_status", "account status:" + status);

            // Each view is checked for null before it is changed.
            if (PassportLoginDialog.getQrcodeImage(this.host.dialog) != null) {
                PassportLoginDialog.getQrcodeImage(this.host.dialog).setImageBitmap(null);
            }
            if (PassportLoginDialog.getTaobaoLogoImage(this.host.dialog) != null) {
                PassportLoginDialog.getTaobaoLogoImage(this.host.dialog).setVisibility(View.GONE);
            }
            TextView errorText = host.dialog.errorText;
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
            }
            if (PassportLoginDialog.getErrorImage(this.host.dialog) != null) {
                PassportLoginDialog.getErrorImage(this.host.dialog).setVisibility(View.VISIBLE);
            }
        }
    }
}
