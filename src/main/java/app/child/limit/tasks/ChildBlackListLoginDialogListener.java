/*
 * Confirm handler for the login reminder dialog: it records a click event, starts login with the
 * activity's page name, then dismisses the dialog.
 */
package app.child.limit.tasks;

import android.content.DialogInterface;

import com.youku.child.tv.app.activity.ChildBlackListActivity;

import app.account.AccountManager;
import app.analytics.ut.UtHelper;

public class ChildBlackListLoginDialogListener implements DialogInterface.OnClickListener {
    public final ChildBlackListActivity activity;

    public ChildBlackListLoginDialogListener(ChildBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UtHelper.commitClickEvent(activity, "loginreminder_confirm", "", null);
        AccountManager.getInstance().launchLogin(activity, activity.getPageName());
        dialog.dismiss();
    }
}
