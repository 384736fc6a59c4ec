/*
 * Handles the login prompt's cancel button by only dismissing that dialog; login is not started
 * and the add dialog is left as it is.
 */
package app.blacklist;

import android.content.DialogInterface;

public class LoginCancelListener implements DialogInterface.OnClickListener {
    public final BlacklistManager.BlacklistSession session;
    public LoginCancelListener(BlacklistManager.BlacklistSession session) {
        this.session = session;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
