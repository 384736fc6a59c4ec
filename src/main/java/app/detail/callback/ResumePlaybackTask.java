/*
 * Runnable that calls schedulePreloadNext on the activity's presenter.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class ResumePlaybackTask implements Runnable {
    public final ChildDetailActivity activity;

    public ResumePlaybackTask(final ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChildDetailActivity.accessPresenter(activity).schedulePreloadNext();
    }
}
