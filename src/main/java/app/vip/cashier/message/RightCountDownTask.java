/*
 * One tick of the second countdown, run on rightCountDownHandler. It decrements totalSeconds,
 * reposts itself after 1000 ms while seconds remain and the dialog is showing, and sends display
 * updates to the main thread.
 */
package app.vip.cashier.message;

public class RightCountDownTask implements Runnable {
    public final VipBaseDialog dialog;

    public RightCountDownTask(VipBaseDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.totalSeconds = this.dialog.totalSeconds - 1;
        // From countDownLimit down, every tick posts CountdownEndTask. With a limit of 10, going
        // from 11 to 10 first shows 10, and the tick that reaches 0 posts it just before
        // ZeroCountTask.
        if (this.dialog.totalSeconds <= VipBaseDialog.countDownLimit) {
            this.dialog.mainHandler.post(new CountdownEndTask(this));
        }
        if (this.dialog.totalSeconds > 0 && this.dialog.rightCountDownHandler != null) {
            if (this.dialog.isShowing()) {
                this.dialog.rightCountDownHandler.postDelayed(this.dialog.rightCountDownRunnable, 1000);
            } else {
                this.dialog.rightCountDownHandler.removeCallbacksAndMessages(null);
            }
        } else if (this.dialog.totalSeconds <= 0) {
            if (this.dialog.rightCountDownHandler != null) {
                this.dialog.rightCountDownHandler.removeCallbacksAndMessages(null);
            }
            this.dialog.mainHandler.post(new ZeroCountTask(this));
        }
    }
}
