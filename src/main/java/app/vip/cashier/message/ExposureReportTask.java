/*
 * Reports the "exposure_detail_viprecommend" exposure event through the global UTReporter, with
 * the dialog's page properties, page name and TBS info read when this runs.
 */
package app.vip.cashier.message;

import com.youku.raptor.foundation.reporter.UTReporter;

public class ExposureReportTask implements Runnable {
    public final VipMessageCashierDialog dialog;

    public ExposureReportTask(VipMessageCashierDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        UTReporter.getGlobalInstance().reportExposureEvent("exposure_detail_viprecommend", this.dialog.buildPageProperties(), this.dialog.getPageName4(), this.dialog.getTbsInfo3());
    }
}
