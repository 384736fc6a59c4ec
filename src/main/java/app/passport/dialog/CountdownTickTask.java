/*
 * One-second tick for MessageContainerDialog: each run queues an AutoDismissCheckTask on the UI
 * thread, decrements the shared count, and reposts itself on the dialog's timer handler. The UI
 * task reads the count when it runs, not the value at the time it was queued.
 */
package app.passport.dialog;

import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;

public class CountdownTickTask implements Runnable {
    public final MessageContainerDialog dialog;

    public CountdownTickTask(MessageContainerDialog messageContainerDialog) {
        dialog = messageContainerDialog;
    }

    @Override
    public void run() {
        if (dialog.getActivity() != null) {
            dialog.getActivity().runOnUiThread(new AutoDismissCheckTask(this));
        }

        dialog.decrementTimeCount();
        if (DebugConfig.DEBUG) {
            Log.d(MessageContainerDialog.MSG_TAG, "mTimeCount:" + dialog.getTimeCount());
        }

        // The >= 0 test lets one more tick run after the count reaches 0, taking it to -1 before
        // the loop stops; dismiss also removes any pending tick.
        if (dialog.getTimeCount() >= 0) {
            if (dialog.getTimerHandler() != null) {
                dialog.getTimerHandler().postDelayed(dialog.getTickRunnable(), 1000);
            }
        }
    }

}
