/*
 * Countdown tick for a QuitRetainDialog. Each run decrements the activity's countdown. While the
 * count stays above zero, it shows the remaining count on the positive button and reposts itself
 * after 1000 ms. At zero it dismisses the dialog and navigates to a tab.
 */
package app.daltenix.player;

import android.content.DialogInterface;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

import app.blacklist.QuitRetainDialog;
import app.core.thread.ThreadUtils;
import BaseCore.StringIds;

public class RetryPageJumpTask implements Runnable {
    public final RensaRoActivity activity;
    public final QuitRetainDialog callback;

    public RetryPageJumpTask(RensaRoActivity activity, QuitRetainDialog dialog) {
        this.activity = activity;
        this.callback = dialog;
    }

    @Override
    public void run() {
        RensaRoActivity.decrementCountdown(activity);
        // Example: with countdown 3, the first two runs show 2 and then 1. The third run reaches 0
        // and navigates, about two seconds after the first.
        if(RensaRoActivity.getCountdown(activity) > 0) {
            callback.setButtonText(DialogInterface.BUTTON_POSITIVE,
                    activity.getString(StringIds.child_rensaro_goto_dist_page, RensaRoActivity.getCountdown(activity)));
            ThreadUtils.postToMainDelayed(this, 1000);

        } else {
            activity.dismissDialog(callback);
            RensaRoActivity.navigateToTabFromStatic(activity);

        }
    }
}
