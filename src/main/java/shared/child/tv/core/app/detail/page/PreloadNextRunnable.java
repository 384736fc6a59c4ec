/*
 * A Runnable that asks a ChildDetailActivity's presenter to schedule the preload of the next
 * video.
 */
package shared.child.tv.core.app.detail.page;

import app.detail.presenter.DetailPresenter;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

/**
 * Posted on the main thread by scheduleNextPreload; hands the preload of the next video to the
 * presenter, which runs it off the main thread.
 */
public class PreloadNextRunnable implements Runnable {
    public final ChildDetailActivity activity;

    public PreloadNextRunnable(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the presenter through the activity's static accessor when it runs, not when it is
        // posted, so a presenter that is gone by then is noticed.
        DetailPresenter presenter = ChildDetailActivity.accessPresenter(activity);
        // Does nothing once the page has no presenter.
        if (presenter != null) {
            presenter.schedulePreloadNext();
        }
    }
}
