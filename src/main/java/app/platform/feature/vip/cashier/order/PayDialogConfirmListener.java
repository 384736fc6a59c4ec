/*
 * On confirm, stores the current wall-clock time in loginCheckTime and clears the login-required
 * flag. Because the flag is cleared, a later dismiss of the prompt does not close the page.
 */
package app.platform.feature.vip.cashier.order;

import app.vip.cashier.helpers.PayDialog;

import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;

/**
 * "Scan to pay" on the long-wait prompt: the user gets another five minutes and the purchase check
 * goes on.
 */
public class PayDialogConfirmListener implements PayDialog.ClickCallback {
    public final Order2CodeActivity activity;

    public PayDialogConfirmListener(Order2CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.loginCheckTime = System.currentTimeMillis();
        activity.setLoginRequired(false);
    }
}
