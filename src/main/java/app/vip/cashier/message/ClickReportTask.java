/*
 * Reports the "click_detail_viprecommend" click event through the global UTReporter, passing the
 * dialog's page properties, page name and TBS info as read when this runs.
 */
package app.vip.cashier.message;

import com.youku.raptor.foundation.reporter.UTReporter;

public class ClickReportTask implements Runnable {
    public final VipMessageCashierDialog dialog;

    public ClickReportTask(VipMessageCashierDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        UTReporter.getGlobalInstance().reportClickEvent("click_detail_viprecommend", this.dialog.buildPageProperties(), this.dialog.getPageName4(), this.dialog.getTbsInfo3());
    }
}
