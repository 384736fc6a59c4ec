/*
 * Hides the controller's charge tip view by calling hide(false); mChargeTipExtendView must exist
 * when this runs, since it is not checked.
 */
package app.detail.mediacontroller.task;

import com.youku.child.tv.app.detail.mediacontroller.DetailMediaController;

public class HideChargeTipTask implements Runnable {
    public final DetailMediaController controller;

    public HideChargeTipTask(DetailMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.mChargeTipExtendView.hide(false);
    }
}
