package app.child.settings.listeners;

import app.core.thread.ThreadUtils;

import BaseCore.StringIds;

import com.youku.child.tv.app.activity.manager.ValidateLockActivity;

/**
 * Countdown task for ValidateLockActivity.
 * Updates the alert dialog's cancel text and reschedules itself every
 * second while the counter is above 1, then navigates back.
 */
public class ValidateLockCountdownTask implements Runnable {

    public final ValidateLockActivity activity;

    public ValidateLockCountdownTask(ValidateLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Counts down while the value is above 1; at 1 or below it stops rescheduling and
        // navigates back.
        if (ValidateLockActivity.getRemaining(activity) > 1) {
            // The counter only decrements while the dialog exists, so with no dialog the task
            // reschedules forever without counting down.
            if (ValidateLockActivity.getAlertDialog(activity) != null) {
                ValidateLockActivity.getAlertDialog(activity).setCancelText(
                        activity.getString(StringIds.child_return_to_home,
                                ValidateLockActivity.decrementRemaining(activity)));
            }
            // Reposts itself every second; a callback must remove this same instance to stop it.
            ThreadUtils.postToMainDelayed(this, 1000);
        } else {
            ValidateLockActivity.navigateBackOrHome(activity);
        }
    }
}
