/*
 * Posted by OttMessageDialog with a delay of its timeout; when it fires on the handler's thread it
 * hands the actual dismissal to a DismissTask on the UI thread, and does nothing if the dialog has
 * no activity.
 */
package app.passport.dialog;

public class TimeoutTask implements Runnable{
    public final OttMessageDialog dialog;

    public TimeoutTask(OttMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.getActivity() != null) {
            dialog.getActivity().runOnUiThread(new DismissTask(this));
        }
    }
}
