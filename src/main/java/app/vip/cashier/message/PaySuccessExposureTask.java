/*
 * Reports the "exp_lunbo_pay_success" exposure event, reading tracking properties, page name and
 * tracking info from the given dialog at run time.
 */
package app.vip.cashier.message;

import com.youku.raptor.foundation.reporter.UTReporter;

public class PaySuccessExposureTask implements Runnable {

    public final VipNormalCashierDialog dialog;

    public PaySuccessExposureTask(VipNormalCashierDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        UTReporter.getGlobalInstance().reportExposureEvent("exp_lunbo_pay_success", dialog.buildTrackProperties(), dialog.getPageName5(), dialog.getTbsInfo4());
    }
}
