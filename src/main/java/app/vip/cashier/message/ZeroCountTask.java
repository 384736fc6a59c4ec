/*
 * On the main thread, sets the dialog's displayed seconds to 0 when the second countdown ends.
 */
package app.vip.cashier.message;

public class ZeroCountTask implements Runnable {

    public final RightCountDownTask task;

    public ZeroCountTask(RightCountDownTask task) {
        this.task = task;
    }

    public void run() {
        this.task.dialog.setDisplaySeconds(0);
    }
}
