/*
 * Runs on the UI thread to copy the OttMessageDialog's remaining seconds into its countdown text,
 * reading the count when it runs rather than when it was posted.
 */
package app.passport.dialog;

public class CountTextTask implements Runnable {
    public final CountdownRunnable countdownTask;

    public CountTextTask(CountdownRunnable countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.dialog.updateCountdown(countdownTask.dialog.getTimeCount());
    }
}
