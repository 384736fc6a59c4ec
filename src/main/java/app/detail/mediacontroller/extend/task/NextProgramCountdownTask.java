/*
 * Runs one second of the next-program countdown: it lowers the view's mTickDown, rewrites the tip
 * text with the touch-mode or remote-control wording, and reposts itself on the main thread until
 * the count reaches zero.
 */
package app.detail.mediacontroller.extend.task;

import BaseCore.StringIds;

import app.core.thread.ThreadUtils;

import com.youku.child.tv.app.detail.mediacontroller.extend.NextProgramInSeriesExtendView;

public class NextProgramCountdownTask implements Runnable {
    public final NextProgramInSeriesExtendView view;

    public NextProgramCountdownTask(NextProgramInSeriesExtendView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The count drops before it is shown, so a start value of 5 first displays 4.
        view.mTickDown--;

        if (view.isInTouchMode()) {
            view.mTipsView.setText(view.getContext().getString(StringIds.child_next_program_tips_in_touch_mode, view.mTickDown));
        } else {
            view.mTipsView.setText(view.getContext().getString(StringIds.child_next_program_tips, view.mTickDown));
        }

        if (view.mTickDown > 0) {
            ThreadUtils.postToMainDelayed(this, 1000L);
        }
    }
}
