/*
 * Shows the next-program-in-series view. The view is built on the first run from the controller's
 * context and the controller itself. Later runs show that same instance again.
 */
package app.detail.mediacontroller.task;

import com.youku.child.tv.app.detail.mediacontroller.DetailMediaController;
import com.youku.child.tv.app.detail.mediacontroller.extend.NextProgramInSeriesExtendView;

public class ShowNextProgramTask implements Runnable {
    public final DetailMediaController controller;

    public ShowNextProgramTask(DetailMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.mNextProgramExtendView == null) {
            // create instance only when needed
            controller.mNextProgramExtendView = new NextProgramInSeriesExtendView(controller.mContext, controller);
        }
        controller.mNextProgramExtendView.show();
    }
}
