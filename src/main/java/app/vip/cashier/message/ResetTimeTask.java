/*
 * On the main thread, sets the time text to "00:00:00" with the finished flag set.
 */
package app.vip.cashier.message;

public class ResetTimeTask implements Runnable {
    public final CountDownTask task;

    public ResetTimeTask(CountDownTask task) {
        this.task = task;
    }

    public void run() {
        this.task.dialog.setTimeText("00:00:00", true);
    }
}
