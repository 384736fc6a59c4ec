/*
 * Makes the dialog's vipScanView visible; any Throwable, such as one from a null view, is caught
 * and ignored.
 */
package app.vip.cashier.message;

import android.view.View;

public class ShowViewTask implements Runnable {
    public final VipMessageCashierDialog dialog;

    public ShowViewTask(VipMessageCashierDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            this.dialog.vipScanView.setVisibility(View.VISIBLE);
        } catch (Throwable th) {
        }
    }
}
