/*
 * Runnable that, when run, finishes the limit desk activity it was built with, closing the desk
 * screen.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildLimitDeskActivity;

public class ContinueTask implements Runnable {

    public final ChildLimitDeskActivity activity;

    public ContinueTask(ChildLimitDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }

}
