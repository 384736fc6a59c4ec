/*
 * Marks the cashier desk's quit as confirmed whenever its quit dialog is dismissed, by any route.
 */
package app.product.feature.vip.cashier.dialog.callback;

import android.content.DialogInterface;

import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;

/**
 * The quit dialog of the cashier desk has gone: it was shown once, so the next back leaves.
 */
public class BackStayDismissListener implements DialogInterface.OnDismissListener {
    public final VipBPlanCashierDeskActivity activity;

    public BackStayDismissListener(VipBPlanCashierDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is set on every dismissal, including one after a cancel, and nothing here
        // clears it.
        activity.quitConfirmed = true;
    }
}
