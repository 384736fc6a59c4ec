/*
 * Repeats the share code request through the page's refresh when run, unless the page is already
 * finishing by then.
 */
package app.tv.vip.core.family;

import com.youku.business.vip.family.VipFamilySharedActivity;

/**
 * Asks for the share code again after a failed load.
 */
public class RefreshTask implements Runnable {
    public final VipFamilySharedActivity activity;

    public RefreshTask(VipFamilySharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.refresh();
    }
}
