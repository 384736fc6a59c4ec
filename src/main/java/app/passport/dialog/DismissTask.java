/*
 * Final step of OttMessageDialog's timeout, run on the UI thread: dismisses the dialog, then tells
 * the popup view, when there is one, that it closed automatically.
 */
package app.passport.dialog;

public class DismissTask implements Runnable{
    public final TimeoutTask timeoutTask;

    public DismissTask(TimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        timeoutTask.dialog.dismiss();
        if (timeoutTask.dialog.popupView != null) {
            timeoutTask.dialog.popupView.onAutoDismiss();
        }
    }
}
