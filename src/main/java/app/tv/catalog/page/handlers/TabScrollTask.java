/*
 * Scrolls the activity's tab list so that the tab at a decimal-string index comes into view,
 * without changing the selection.
 */
package app.tv.catalog.page.handlers;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.uiutils.log.Log;

/**
 * 滚动 tab 列表到指定位置
 */
public class TabScrollTask implements Runnable {

    public final CatalogListActivity activity;
    public final String tabIndex;

    public TabScrollTask(CatalogListActivity activity, String tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        try {
            // Null or non-numeric text throws NumberFormatException, which is caught below.
            // Negative indexes return early, so nothing scrolls in either case.
            int index = Integer.valueOf(tabIndex);
            if (index < 0) {
                return;
            }
            Log.d("CatalogListActivity", "selectTabASR index=" + index);
            activity.tabListForm.getTabList().scrollToPosition(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
