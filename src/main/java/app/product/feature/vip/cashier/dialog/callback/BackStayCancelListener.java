/*
 * Closes the cashier desk when its quit dialog is cancelled, for example by the back key.
 */
package app.product.feature.vip.cashier.dialog.callback;

import android.content.DialogInterface;

import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;

/**
 * Back on the quit dialog of the cashier desk: the user leaves, the desk closes.
 */
public class BackStayCancelListener implements DialogInterface.OnCancelListener {
    public final VipBPlanCashierDeskActivity activity;

    public BackStayCancelListener(VipBPlanCashierDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A desk that is already finishing is left alone, so finish is not called on it twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
