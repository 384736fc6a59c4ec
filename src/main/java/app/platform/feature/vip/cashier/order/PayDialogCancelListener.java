/*
 * Reads the page's login-required flag when the prompt is dismissed. PayDialogConfirmListener and
 * OrderQrcodeCallback both clear the flag, and once it is cleared a dismiss leaves the page open.
 */
package app.platform.feature.vip.cashier.order;

import app.vip.cashier.helpers.PayDialog;

import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;

/**
 * The long-wait prompt closed: when the user left it without choosing to pay (the check is still
 * held), the order page closes.
 */
public class PayDialogCancelListener implements PayDialog.DismissCallback {
    public final Order2CodeActivity activity;

    public PayDialogCancelListener(Order2CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        // The finishing check keeps finish from being called on a page that is already closing.
        if (activity.isLoginRequired() && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
