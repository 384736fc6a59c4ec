/*
 * Each run refreshes the held limit desk activity's tip through its static refreshLimitTip method.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildLimitDeskActivity;

public class ChildLimitDeskRunnable implements Runnable {
    public final ChildLimitDeskActivity activity;

    public ChildLimitDeskRunnable(ChildLimitDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChildLimitDeskActivity.refreshLimitTip(activity);
    }
}
