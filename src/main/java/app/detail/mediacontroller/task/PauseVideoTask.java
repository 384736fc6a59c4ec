/*
 * Pauses the controller's video view when run, and does nothing if mVideoView is null at that
 * moment.
 */
package app.detail.mediacontroller.task;

import com.youku.child.tv.app.detail.mediacontroller.DetailMediaController;

public class PauseVideoTask implements Runnable {
    public final DetailMediaController controller;

    public PauseVideoTask(DetailMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.mVideoView != null) {
            controller.mVideoView.pause();
        }
    }
}
