/*
 * Runnable that finishes a seek drag on a ProgressComponentView: if a drag is still active, it
 * seeks the video to the stored mSeekPosition, hides the seek time label and the snapshot, and
 * clears the drag flag.
 */
package app.control.ui;

import android.view.View;

import app.core.log.LogFacade;

import com.youku.child.tv.video.mediacontroller.ProgressComponentView;

public class SeekCommitTask implements Runnable {
    public final ProgressComponentView view;

    public SeekCommitTask(ProgressComponentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isSeekDragging()) {
            LogFacade.debug("ProgressComponentView", "mVideoView.seekTo:" + view.mSeekPosition);
            view.mController.mVideoView.seekTo(view.mSeekPosition);
            view.mTvTimeSeek.setVisibility(View.INVISIBLE);

            view.hideSnapshot();
            // Once the flag is cleared, ProgressUpdateTask moves the seek bar again.
            view.mSeekDragging = false;
        }
    }
}
