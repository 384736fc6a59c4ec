/*
 * One tick of the dialog's first countdown, run on countDownHandler. It decrements
 * remainingSeconds, posts TimeUpdateTask to redraw the text on the main thread, and reposts itself
 * after 1000 ms while seconds remain and the dialog is showing.
 */
package app.vip.cashier.message;

public class CountDownTask implements Runnable {
    public final VipBaseDialog dialog;

    public CountDownTask(VipBaseDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.remainingSeconds--;
        this.dialog.mainHandler.post(new TimeUpdateTask(this));
        if (this.dialog.remainingSeconds > 0) {
            if (this.dialog.countDownHandler != null) {
                // A hidden dialog clears the queue, and nothing in this task restarts the
                // countdown.
                if (this.dialog.isShowing()) {
                    this.dialog.countDownHandler.postDelayed(this.dialog.countDownRunnable, 1000);
                } else {
                    this.dialog.countDownHandler.removeCallbacksAndMessages(null);
                }
            }
        } else if (this.dialog.remainingSeconds <= 0) {
            if (this.dialog.countDownHandler != null) {
                this.dialog.countDownHandler.removeCallbacksAndMessages(null);
            }
            // At zero (1 ticks to 0) the queue is cleared, and ResetTimeTask marks the text
            // finished.
            this.dialog.mainHandler.post(new ResetTimeTask(this));
        }
    }
}
