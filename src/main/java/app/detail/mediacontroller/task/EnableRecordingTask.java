/*
 * Sets the controller's mEnableRec flag to true when run, unless the controller reports
 * downgrade(), in which case the flag is left unchanged.
 */
package app.detail.mediacontroller.task;

import com.youku.child.tv.app.detail.mediacontroller.DetailMediaController;

public class EnableRecordingTask implements Runnable {
    public final DetailMediaController controller;

    public EnableRecordingTask(DetailMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.downgrade()) {
            controller.mEnableRec = true;
        }
    }
}
