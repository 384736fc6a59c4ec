/*
 * Self-rescheduling Runnable that refreshes a ProgressComponentView about every 500 ms: it writes
 * the current and total time text and, unless the user is dragging, moves the seek bar on a 0 to
 * 1000 scale.
 */
package app.control.ui;

import com.youku.child.tv.video.mediacontroller.ProgressComponentView;

public class ProgressUpdateTask implements Runnable {
    public final ProgressComponentView view;

    public ProgressUpdateTask(ProgressComponentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int position = view.mController.getVideoView().getCurrentPosition();
        int duration = view.mController.getVideoView().getDuration();

        // Clamp so the current time never shows past the total.
        if (position > duration) position = duration;

        view.mTvTimeCurrent.setText(ProgressComponentView.stringForTime(position));
        view.mTvTimeTotal.setText(ProgressComponentView.stringForTime(duration));

        if (!view.mSeekDragging) {
            int pos = getNewPostion(position, duration);
            view.mSeekbar.setProgress(pos);
        }
        // Removing first keeps only one pending copy on the handler, so repeated runs do not stack
        // into faster updates.
        view.mUIHandler.removeCallbacks(this);
        view.mUIHandler.postDelayed(this, 500);

    }

    private int getNewPostion(int position, int duration) {
        // Scales to thousandths: 30000 of 120000 ms gives 250; a zero or negative duration yields
        // 0 instead of dividing by zero.
        return (int) (duration > 0 ? position * 1.0f / duration * 1000.0F : 0);
    }
}
