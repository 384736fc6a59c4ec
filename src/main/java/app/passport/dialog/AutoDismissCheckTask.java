/*
 * Runs on the UI thread for each MessageContainerDialog countdown tick: once the remaining count
 * is zero or below it dismisses the dialog and reports an auto-dismiss, otherwise it redraws the
 * countdown text with the current count.
 */
package app.passport.dialog;

import app.message.config.MessageUtReporter;

public class AutoDismissCheckTask implements Runnable {
    public final CountdownTickTask dialog;

    public AutoDismissCheckTask(CountdownTickTask countdownTickTask) {
        dialog = countdownTickTask;
    }

    @Override
    public void run() {
        if (dialog.dialog.getTimeCount() <= 0) {
            dialog.dialog.dismiss();
            MessageUtReporter.reportAutoDismiss(dialog.dialog.getMessageItem(), null);
        } else {
            dialog.dialog.updateCountdown(dialog.dialog.getTimeCount());
        }
    }
}
