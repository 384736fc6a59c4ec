package app.child.settings.listeners;

import app.analytics.ut.UtHelper;
import child.lock.dialog.ChildDialog;

import com.youku.child.tv.app.activity.manager.ValidateLockActivity;

/**
 * Dialog callback for the ValidateLockActivity confirm dialog.
 * Tracks UT analytics and finishes the activity with success result.
 */
public class ValidateLockConfirmCallback implements ChildDialog.ResultCallback {

    public final ValidateLockActivity activity;

    public ValidateLockConfirmCallback(ValidateLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        // Confirming and cancelling are handled the same way: both track "confirm" and finish with
        // a success result.
        UtHelper.commitClickEvent(activity, "confirm", "", null);
        ValidateLockActivity.exitWithResult(activity, true);
    }

    @Override
    public void onCancelled() {
        UtHelper.commitClickEvent(activity, "confirm", "", null);
        ValidateLockActivity.exitWithResult(activity, true);
    }
}
