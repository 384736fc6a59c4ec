/*
 * Reports the "click_lunbo_morepackages" click event, reading tracking properties, page name and
 * tracking info from the given dialog when run.
 */
package app.vip.cashier.message;

import com.youku.raptor.foundation.reporter.UTReporter;

public class MorePackagesClickTask implements Runnable {

    public final VipNormalCashierDialog dialog;

    public MorePackagesClickTask(VipNormalCashierDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        UTReporter.getGlobalInstance().reportClickEvent("click_lunbo_morepackages", dialog.buildTrackProperties(), dialog.getPageName5(), dialog.getTbsInfo4());
    }
}
