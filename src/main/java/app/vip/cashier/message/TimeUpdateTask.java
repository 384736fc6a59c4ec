/*
 * On the main thread, writes remainingSeconds as formatted by VipUtils.formatDuration; once it is
 * zero or less, the text is replaced by "00:00:00" marked finished.
 */
package app.vip.cashier.message;

import app.vip.util.VipUtils;

public class TimeUpdateTask implements Runnable {
    public final CountDownTask task;

    public TimeUpdateTask(CountDownTask task) {
        this.task = task;
    }
    public void run() {
        this.task.dialog.setTimeText(VipUtils.formatDuration(this.task.dialog.remainingSeconds), false);
        if (this.task.dialog.remainingSeconds <= 0) {
            this.task.dialog.setTimeText("00:00:00", true);
        }
    }
}
