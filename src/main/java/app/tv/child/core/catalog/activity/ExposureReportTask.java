/*
 * Collects the activity's on-screen item nodes and its context. When the context's reporter is a
 * BusinessReporter, it sends one exposure report for all of them, with the activity's tracking
 * info and page properties. Any exception is swallowed and is logged only in debug mode.
 */
package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.List;

/**
 * Reports the exposure of the catalog items now on screen, with the page's properties. Runs on
 * the reporting thread.
 */
public class ExposureReportTask implements Runnable {
    public final CatalogListActivity activity;

    public ExposureReportTask(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<ENode> nodes = activity.getItemDataInScreen();
            RaptorContext raptorContext = CatalogListActivity.getRaptorContext6(activity);
            // The node list is tested before the context, so a null list throws here and ends in
            // the catch below, while a null context just returns.
            if (nodes.isEmpty() || raptorContext == null) {
                return;
            }
            // Reporters of any other type get no exposure report.
            if (raptorContext.getReporter() instanceof BusinessReporter) {
                ((BusinessReporter) raptorContext.getReporter()).reportItemNodesExposure(nodes, activity.getTBSInfo(), activity.getPageProperties());
            }
        } catch (Exception e) {
            if (UIKitConfig.isDebugMode()) {
                Log.w("CatalogListActivity", "exposureItems", e);
            }
        }
    }
}
