/*
 * Listener on the renewal page's QR view. A refresh request reloads the whole page through
 * refreshActivity, and a code change does nothing.
 */
package app.module.business.vip.renewal;

import com.youku.business.vip.renewal.VipRenewalManagerActivity;
import com.youku.business.vip.widget.VipQrView;

/**
 * A click on the spent code's mask reloads the page, which brings a new code.
 */
public class QrChangedListener implements VipQrView.OnQrChangedListener {
    public final VipRenewalManagerActivity activity;

    public QrChangedListener(VipRenewalManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Unlike AccountListener and RetryTask, this makes no finishing check before refreshing.
        VipRenewalManagerActivity.refreshActivity(activity);
    }

    @Override
    public void onQrChanged() {
        // nothing.
    }
}
