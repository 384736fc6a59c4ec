/*
 * Refresh callback that unpauses the charge activity and resets its loginCheckTime to 0, matching
 * ChargeRefreshClickListener.
 */
package app.cashier.qrcode;

import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.cashier.helpers.ChargeRefreshCallbacks;

public class ChargeRefreshListener implements ChargeRefreshCallbacks.RefreshCallback {
    public final ChargeVipActivity activity;

    public ChargeRefreshListener(ChargeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // While paused, OrderPurchaseTask returns without querying, so clearing the flag lets the
        // purchase check run again.
        activity.setPaused(false);
        activity.loginCheckTime = 0L;
    }
}
