package app.vip.cashier.message;

public class ShowViewTask implements Runnable {
    public final VipMessageCashierDialog dialog;

    public ShowViewTask(VipMessageCashierDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        // Any failure while showing the scan view is ignored.
        try {
            this.dialog.vipScanView.setVisibility(0);
        } catch (Throwable th) {
        }
    }
}
