/*
 * On the main thread, shows the dialog's totalSeconds as read when this runs, not when it was
 * posted.
 */
package app.vip.cashier.message;

public class CountdownEndTask implements Runnable {
    public final RightCountDownTask task;

    public CountdownEndTask(RightCountDownTask task) {
        this.task = task;
    }

    public void run() {
        this.task.dialog.setDisplaySeconds(this.task.dialog.totalSeconds);
    }
}
