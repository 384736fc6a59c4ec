/*
 * A Runnable that calls the pay activity's refreshPayScene. Unlike the sibling tasks, it makes no
 * finishing check, so the code that posts it decides when it runs.
 */
package app.tv.video.feature.vip.activity;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

/**
 * The coalesced refresh of the cashier's pay scene.
 */
public class RefreshTask implements Runnable {

    public final VipPayActivity activity;

    public RefreshTask(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPayScene();
    }
}
