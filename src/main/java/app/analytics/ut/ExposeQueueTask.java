/*
 * Drains a tracker's pending exposure queue one task at a time on the thread pool, keeping the
 * exposing flag true while it runs.
 */
package app.analytics.ut;

import com.yunos.tv.common.common.ThreadPool;

import java.util.concurrent.Future;

public class ExposeQueueTask implements Runnable {

    public final ExposeTracker tracker;

    public ExposeQueueTask(ExposeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        ExposeTracker.setExposing(tracker, true);

        try {
            while (ExposeTracker.getPendingExposes(tracker).size() > 0) {
                Future f = ThreadPool.submit((Runnable) ExposeTracker.getPendingExposes(tracker).remove());
                // Waiting on each future keeps the tasks strictly in order, because every task
                // swaps the tracker's shared key sets.
                f.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExposeTracker.setExposing(tracker, false);
    }
}
