/*
 * Click callback that unpauses the charge activity and resets its loginCheckTime to 0, the same
 * two steps as ChargeRefreshListener.
 */
package app.cashier.qrcode;

import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.cashier.helpers.ChargeRefreshCallbacks;

public class ChargeRefreshClickListener implements ChargeRefreshCallbacks.ClickCallback {
    public final ChargeVipActivity activity;

    public ChargeRefreshClickListener(ChargeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // OrderPurchaseTask skips its server query while the activity reports paused, so this
        // turns that check back on.
        activity.setPaused(false);
        activity.loginCheckTime = 0L;
    }
}
