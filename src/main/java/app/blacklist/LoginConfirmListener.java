/*
 * Handles the login prompt's confirm button by starting login from the session's Activity and then
 * closing all of the session's dialogs.
 */
package app.blacklist;

import android.app.Activity;
import android.content.DialogInterface;

import app.account.AccountManager;
import app.preload.view.ActivityResolver;

public class LoginConfirmListener implements DialogInterface.OnClickListener {
    public final BlacklistManager.BlacklistSession session;
    public LoginConfirmListener(BlacklistManager.BlacklistSession session) {
        this.session = session;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = ActivityResolver.resolveActivity(session.context);
        // If the context resolves to no Activity, login is skipped but the dialogs are still
        // dismissed.
        if(activity != null)
            AccountManager.getInstance().launchLogin(activity, "");
        session.dismissDialogs();
    }
}
