/*
 * Runnable that calls reloadProgram(false) on the activity's presenter.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class HideLoadingTask implements Runnable {
    public final ChildDetailActivity activity;

    public HideLoadingTask(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChildDetailActivity.accessPresenter(this.activity).reloadProgram(false);
    }
}
