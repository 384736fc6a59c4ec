/*
 * One tick of the popup countdown on the view's handler: it lowers mTimeCount, shows it, and posts
 * itself again after 1000 ms while time is left.
 */
package app.ott.message.ui.listener;

import com.youku.message.ui.view.MsgBaseView;

/**
 * One second of the popup's countdown: shows the seconds left and hides the popup when they run
 * out.
 */
public class TimeRemindRunnable implements Runnable {
    public final MsgBaseView view;

    public TimeRemindRunnable(MsgBaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.mTimeCount--;
        // The count is lowered before the check: starting from 3, the runs show 2 and then 1, and
        // the third run hides the popup and stops posting.
        if (view.mTimeCount > 0) {
            view.setTextCount(view.mTimeCount);
            view.mHandler.postDelayed(this, 1000);
        } else {
            view.hide();
        }
    }
}
