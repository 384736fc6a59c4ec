/*
 * Makes the dialog's scan view visible when run, and swallows any Throwable, such as one raised
 * when that view is null.
 */
package app.vip.cashier.message;

import android.view.View;

public class ScanViewShowTask implements Runnable {

    public final VipNormalCashierDialog dialog;

    public ScanViewShowTask(VipNormalCashierDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.vipScanView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            // ignored
        }
    }
}
