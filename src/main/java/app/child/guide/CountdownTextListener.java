/*
 * Updates the countdown bar with the whole seconds left and dismisses the dialog when the count
 * reaches zero.
 */
package app.child.guide;

import com.youku.child.tv.app.widget.dialog.CircleTextProgressbar;

public class CountdownTextListener implements CircleTextProgressbar.OnCountdownProgressListener{

    public final ExitChildModeTipDialog countdownDialog;

    public CountdownTextListener(ExitChildModeTipDialog countdownDialog) {
        this.countdownDialog = countdownDialog;
    }

    @Override
    public void onProgress(int what, int progress) {
        float progressCenter = progress / 100.0f;
        // Seconds are truncated before scaling: a 5000 ms bar at progress 60 shows (5000 / 1000) *
        // 0.60 = 3, and progress 0 shows 0 and closes the dialog.
        int countdown = (int) ((ExitChildModeTipDialog.getCountdownBar(countdownDialog).getTimeMillis() / 1000) * progressCenter);
        ExitChildModeTipDialog.getCountdownBar(countdownDialog).setText(String.valueOf(countdown));
        if(countdown == 0){
            this.countdownDialog.dismiss();
        }
    }
}
