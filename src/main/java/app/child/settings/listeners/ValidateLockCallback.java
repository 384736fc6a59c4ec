/*
 * Answers the alert dialog of the lock validation page, first removing the pending countdown
 * runnable from the main thread so it cannot fire after a choice. A true result opens the reset
 * dialog and false goes back or home. Cancelling also goes back or home.
 */
package app.child.settings.listeners;

import app.core.thread.ThreadUtils;
import child.lock.dialog.ChildDialog;

import com.youku.child.tv.app.activity.manager.ValidateLockActivity;

/**
 * Dialog callback for the ValidateLockActivity alert dialog.
 * Stops the countdown, then either shows the reset dialog or navigates back.
 */
public class ValidateLockCallback implements ChildDialog.ResultCallback {

    public final ValidateLockActivity activity;
    public final Runnable callback;

    public ValidateLockCallback(ValidateLockActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result) {
        ThreadUtils.removeMainCallbacks(callback);
        if (result) {
            ValidateLockActivity.showResetDialog(activity);
        } else {
            ValidateLockActivity.navigateBackOrHome(activity);
        }
        // Only the result path dismisses the alert here; onCancelled does not dismiss it.
        ValidateLockActivity.getAlertDialog(activity).dismiss();
    }

    @Override
    public void onCancelled() {
        ThreadUtils.removeMainCallbacks(callback);
        ValidateLockActivity.navigateBackOrHome(activity);
    }
}
