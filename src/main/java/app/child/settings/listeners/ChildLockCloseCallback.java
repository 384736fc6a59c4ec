/*
 * Handles the answer from the child lock removal dialog. A false result clears the stored lock
 * password, shows a toast, refreshes the lock buttons and records a click event. The activity's
 * confirm dialog is dismissed for either answer, and cancelling does nothing here.
 */
package app.child.settings.listeners;

import android.widget.Toast;

import app.analytics.ut.UtHelper;
import app.childmode.ChildModeStatus;
import child.lock.dialog.ChildDialog;

import com.youku.child.tv.app.activity.manager.ChildLockManagerActivity;

import BaseCore.StringIds;

/**
 * Dialog result callback for child lock removal confirmation.
 */
public class ChildLockCloseCallback implements ChildDialog.ResultCallback {

    public final ChildLockManagerActivity activity;

    public ChildLockCloseCallback(ChildLockManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (!result) {
            // Confirm remove — clear password and update UI
            ChildModeStatus.getInstance().clearChildLockPassword();
            Toast.makeText(activity, StringIds.childlock_toast_close, Toast.LENGTH_SHORT).show();
            ChildLockManagerActivity.refreshLockButtons(activity);
            UtHelper.commitClickEvent(activity, "closechildlock", "", null);
        }
        // Runs for both true and false results, so the dialog closes whichever button was chosen.
        ChildLockManagerActivity.getConfirmDialog(activity).dismiss();
    }

    @Override
    public void onCancelled() {
    }
}
