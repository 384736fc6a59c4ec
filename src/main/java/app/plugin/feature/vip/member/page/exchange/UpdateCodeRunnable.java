/*
 * Redraws the page's code image by handing the page's own image back to setCodeImageFor.
 */
package app.plugin.feature.vip.member.page.exchange;

import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * Shows the code again for the current login state (the exchange link, or the login code).
 */
public class UpdateCodeRunnable implements Runnable {
    public final VipExchangeActivity activity;

    public UpdateCodeRunnable(VipExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing page, or one whose image is not yet set, makes a late post do nothing.
        if (activity.isFinishing() || VipExchangeActivity.getQrcodeImageFor(activity) == null) {
            return;
        }
        VipExchangeActivity.setCodeImageFor(activity, VipExchangeActivity.getQrcodeImageFor(activity));
    }
}
