/*
 * A posted task that reloads the pay activity's product.
 */
package app.tv.video.feature.vip.activity;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

/**
 * On resume, a cashier whose product has not loaded yet loads it again.
 */
public class ResumeCheckTask implements Runnable {

    public final VipPayActivity activity;

    public ResumeCheckTask(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reloads only while the data is not yet loaded and the page is still open.
        if (!activity.dataLoaded && !activity.isFinishing()) {
            activity.reloadProduct();
        }
    }
}
