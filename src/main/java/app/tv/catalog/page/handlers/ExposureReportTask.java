/*
 * Reports the fully visible grid items on the catalog page to the business reporter, leaving out
 * items already reported for the same tab. It reads the visible range from the grid's layout
 * manager and trims any overlap with the range stored on the activity. It then saves the untrimmed
 * range back to the activity and collects the nodes in the trimmed range. Any exception, such as
 * an index outside the adapter's data list, is swallowed and is logged only in debug mode.
 */
package app.tv.catalog.page.handlers;

import android.support.v7.widget.LinearLayoutManager;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.reporter.BusinessReporter;
import app.catalog.model.CatalogNodeRef;

import java.util.ArrayList;
import java.util.List;

public class ExposureReportTask implements Runnable {

    public final CatalogListActivity activity;

    public ExposureReportTask(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.catalogPageForm != null && activity.catalogPageForm.getGridLayoutManager() != null) {
                LinearLayoutManager layoutManager = activity.catalogPageForm.getGridLayoutManager();
                int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int visibleFirst = firstItem;
                int visibleLast = lastItem;
                // 同一 tab 下去掉与上次已曝光区间重叠的部分
                if (activity.exposedTabIndex == activity.tabListForm.getSelectedPosition()) {
                    // Scrolled down with partial overlap: if 0–5 were already exposed and 3–8 are
                    // visible now, reporting starts at 6.
                    if (firstItem > activity.exposedFirst && firstItem <= activity.exposedLast && lastItem > activity.exposedLast) {
                        firstItem = activity.exposedLast + 1;
                    } else if (firstItem < activity.exposedFirst && lastItem >= activity.exposedFirst && lastItem < activity.exposedLast) {
                        lastItem = activity.exposedFirst - 1;
                    }
                }
                // The stored range keeps the full visible bounds, so later trimming compares against
                // everything already shown.
                activity.exposedTabIndex = activity.tabListForm.getSelectedPosition();
                activity.exposedFirst = visibleFirst;
                activity.exposedLast = visibleLast;
                if (UIKitConfig.isDebugMode()) {
                    Log.d("CatalogListActivity", "exposureItems, first: " + firstItem + ", last: " + lastItem);
                }
                if (activity.getRaptorContext().getReporter() instanceof BusinessReporter) {
                    BusinessReporter reporter = (BusinessReporter) activity.getRaptorContext().getReporter();
                    List<CatalogNodeRef> dataList = activity.catalogPageForm.getAdapter().getDataList();
                    List<ENode> nodes = new ArrayList<>();
                    for (int i = firstItem; i <= lastItem; i++) {
                        final CatalogNodeRef ref = dataList.get(i);
                        // Entries whose index is -1 or -2 contribute no node, so only other
                        // entries reach the report.
                        if (ref.index == -1 || ref.index == -2) {
                            continue;
                        }
                        nodes.add(ref.node);
                    }
                    // The report is sent even when the loop adds nothing, for example when first
                    // is greater than last, in which case an empty list is passed.
                    reporter.reportItemNodesExposure(nodes, this.activity.getTBSInfo(), activity.getPageProperties());
                }
            }
        } catch (Exception e) {
            if (UIKitConfig.isDebugMode()) {
                Log.w("CatalogListActivity", "exposureItems", e);
            }
        }
    }
}
