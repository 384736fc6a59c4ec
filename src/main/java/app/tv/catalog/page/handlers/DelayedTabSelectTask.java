/*
 * Selects a catalog tab when run, reading the tab index from a decimal string.
 */
package app.tv.catalog.page.handlers;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.uiutils.log.Log;

/**
 * 延迟切换 tab
 */
public class DelayedTabSelectTask implements Runnable {

    public final CatalogListActivity activity;
    public final String tabIndex;

    public DelayedTabSelectTask(CatalogListActivity activity, String tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        try {
            // Null or non-numeric text makes Integer.valueOf throw NumberFormatException, which
            // the catch below swallows. A negative index returns early, so either case leaves the
            // tabs untouched.
            int index = Integer.valueOf(tabIndex);
            if (index < 0) {
                return;
            }
            Log.d("CatalogListActivity", "selectTabASR delay index=" + index);
            // Moves the selection first, then notifies the tab form that the index was selected.
            // For example, "2" selects the third tab.
            activity.tabListForm.setSelectedPosition(index);
            activity.tabListForm.onTabSelected(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
