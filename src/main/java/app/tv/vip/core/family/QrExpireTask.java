/*
 * A posted task that shows the family-share page's mask over the share code.
 */
package app.tv.vip.core.family;

import android.view.View;

import com.youku.business.vip.family.VipFamilySharedActivity;

/**
 * Runs when the share code expires: the mask covers the code, and OK then asks for a new one.
 */
public class QrExpireTask implements Runnable {
    public final VipFamilySharedActivity activity;

    public QrExpireTask(VipFamilySharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A closing page is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        View mask = VipFamilySharedActivity.getMaskView(activity);
        // A mask that is not built yet (null) is skipped, and the code stays uncovered.
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
    }
}
