/*
 * Ticks the recommend panel's countdown: while mCountTimeInMill is not negative, it shows the
 * remaining whole seconds on the watch button.
 */
package app.detail.mediacontroller.extend.task;

import BaseCore.StringIds;

import app.core.thread.ThreadUtils;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;

public class RecommendCountdownTask implements Runnable {
    public final RecommendExtendView view;

    public RecommendCountdownTask(RecommendExtendView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mCountTimeInMill >= 0) {
            String text = view.mContext.getString(StringIds.child_detail_esc_watch, view.mCountTimeInMill / 1000);
            view.mWatchBtn.setText(text);
            // From 4000 the button shows 4, 3, 2, 1 and then 0, and the run that shows 0 clicks
            // it; each repost uses the view's mTickTask rather than this instance.
            if (view.mCountTimeInMill >= 1000) {
                view.mCountTimeInMill -= 1000;
                ThreadUtils.postToMainDelayed(view.mTickTask, 1000L);
            } else {
                view.mWatchBtn.performClick();
            }
        }
    }
}
