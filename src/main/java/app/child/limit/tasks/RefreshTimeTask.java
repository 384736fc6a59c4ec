/*
 * Runnable that refreshes the limit desk's tip, skipping the work when the activity is no longer
 * active so that a delayed run does not touch an inactive screen.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildLimitDeskActivity;

public class RefreshTimeTask implements Runnable {

    public final ChildLimitDeskActivity activity;

    public RefreshTimeTask(ChildLimitDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isActive()) {
            ChildLimitDeskActivity.refreshLimitTip(this.activity);
        }
    }

}
