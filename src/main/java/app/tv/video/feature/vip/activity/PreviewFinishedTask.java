/*
 * A posted task that finishes the pay activity.
 */
package app.tv.video.feature.vip.activity;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

/**
 * After a video's purchase is shown as paid, the cashier closes so that the video plays on.
 */
public class PreviewFinishedTask implements Runnable {

    public final VipPayActivity activity;

    public PreviewFinishedTask(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check keeps the page from calling finish again if it is already closing when the
        // task runs.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
