/*
 * A posted task that hides the pay activity's loading view, with no check of the page state.
 */
package app.tv.video.feature.vip.activity;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

/**
 * Once the load result is shown, the loading view goes away.
 */
public class ShowDelayTask implements Runnable {

    public final VipPayActivity activity;

    public ShowDelayTask(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
