/*
 * One-second tick for OttMessageDialog's on-screen countdown: each run decrements the shared
 * count, asks the UI thread to redraw the text through CountTextTask, and reposts itself on the
 * dialog's timer handler until the count reaches zero.
 */
package app.passport.dialog;

import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;

public class CountdownRunnable implements Runnable {
    public final OttMessageDialog dialog;

    public CountdownRunnable(OttMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.decrementTimeCount();
        if (DebugConfig.DEBUG) {
            Log.d(OttMessageDialog.MSG_TAG, "mTimeCount:" + dialog.getTimeCount());
        }

        if (dialog.getActivity() != null) {
            dialog.getActivity().runOnUiThread(new CountTextTask(this));
        }

        // The decrement comes before this test, so a start of 10 shows 9 down to 0 and the run
        // that reaches 0 does not repost; dismiss removes any pending repost.
        if (dialog.getTimeCount() > 0) {
            if (dialog.getTimerHandler() != null) {
                dialog.getTimerHandler().postDelayed(dialog.getCountdownTask(), 1000);
            }
        }
    }

}
