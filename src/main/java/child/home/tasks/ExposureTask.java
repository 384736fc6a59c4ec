/*
 * Reports exposure for the catalog grid's completely visible items. The visible range is narrowed
 * against the range stored by the previous run (tab index as start, pending index as end), and the
 * new range is stored back. If the reporter is a BusinessReporter, real nodes are sent in one
 * batch, and each no-data placeholder adds an "exp_nodata" event. Any exception ends the run and
 * is logged only in debug mode.
 */
package child.home.tasks;

import android.support.v7.widget.LinearLayoutManager;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.reporter.BusinessReporter;

import app.catalog.model.CatalogNodeRef;

import java.util.ArrayList;
import java.util.List;

public class ExposureTask implements Runnable {

  public final CatalogListActivity activity;

  public ExposureTask(CatalogListActivity catalogListActivity) {
    this.activity = catalogListActivity;
  }

  @Override
  public void run() {
    try {
      if (CatalogListActivity.getCatalogForm(this.activity) == null
              || CatalogListActivity.getCatalogForm(this.activity).getGridLayoutManager() == null) {
        return;
      }

      LinearLayoutManager manager = CatalogListActivity.getCatalogForm(this.activity).getGridLayoutManager();
      int first = manager.findFirstCompletelyVisibleItemPosition();
      int last = manager.findLastCompletelyVisibleItemPosition();
      // Only report the part of the visible range that was not reported last time
      if (first > CatalogListActivity.getTabIndex(this.activity) && first <= CatalogListActivity.getPendingIndex(this.activity)
              && last > CatalogListActivity.getPendingIndex(this.activity)) {
        first = CatalogListActivity.getPendingIndex(this.activity) + 1;
      } else if (first < CatalogListActivity.getTabIndex(this.activity)
              && last >= CatalogListActivity.getTabIndex(this.activity)
              && last < CatalogListActivity.getPendingIndex(this.activity)) {
        // Scrolling back: a previous range of 5..12 and a current range of 2..8 give last = 4, so
        // only 2..4 is reported.
        last = CatalogListActivity.getTabIndex(this.activity) - 1;
      }

      // The trimmed range is what gets stored, so the next run compares against what was reported
      // here, not the full visible range.
      CatalogListActivity.setTabIndex(this.activity, first);
      CatalogListActivity.setPendingIndex(this.activity, last);
      if (UIKitConfig.isDebugMode()) {
        Log.d("CatalogListActivity", "exposureItems, first: " + first + ", last: " + last);
      }

      if (CatalogListActivity.getRaptorContext6(this.activity).getReporter() instanceof BusinessReporter) {
        BusinessReporter reporter = (BusinessReporter) CatalogListActivity.getFilterRaptorContext(this.activity).getReporter();
        List<CatalogNodeRef> items = CatalogListActivity.getCatalogForm(this.activity).getAdapter().getDataList();
        List<ENode> exposureNodes = new ArrayList<>();
        while (first <= last) {
          CatalogNodeRef ref = items.get(first);
          // -1 and -2 mark entries without a real node; -2 is the "no data" entry
          if (ref.index == -1 || ref.index == -2) {
            if (ref.index == -2) {
              reporter.reportExposureEvent("exp_nodata", null, "child_list", null);
            }
          } else {
            exposureNodes.add(ref.node);
          }

          ++first;
        }

        // Called even when exposureNodes is empty, for example when the range held only
        // placeholders.
        reporter.reportItemNodesExposure(exposureNodes, this.activity.getTBSInfo(), this.activity.getPageProperties());
      }
    } catch (Exception ex) {
      if (UIKitConfig.isDebugMode()) {
        Log.w("CatalogListActivity", "exposureItems", ex);
      }
    }
  }
}
