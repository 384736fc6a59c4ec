/*
 * Runnable that hides a ChildMediaController's title and progress bar, but only while its video is
 * playing and no seek drag is active; otherwise it leaves them shown.
 */
package app.control.ui;

import com.youku.child.tv.video.mediacontroller.ChildMediaController;

public class HideTitleTask implements Runnable {
    public final ChildMediaController controller;

    public HideTitleTask(ChildMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.mVideoView.isPlaying() && !controller.isSeekDragging()) {
            controller.hideTitleAndProgress();
        }
    }
}
