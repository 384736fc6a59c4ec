/*
 * Delayed exposure check for one view. It drops the view's pending entry, keyed by hashCode, then
 * runs the check at once.
 */
package app.analytics.ut;

import android.view.View;

public final class ExposeDelayTask implements Runnable {
    public final View view;

    public ExposeDelayTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        ExposeTracker.getPendingRunnables().remove(view.hashCode());
        ExposeTracker.exposeNow(view);
    }
}
