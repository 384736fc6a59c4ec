/*
 * Runnable that calls activity.isPlayerReady() and discards the result.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class ExitActivityTask implements Runnable {
    public final ChildDetailActivity activity;

    public ExitActivityTask(final ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isPlayerReady();
    }
}
