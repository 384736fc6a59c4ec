/*
 * Smoothly scrolls the given list back to position 0 when run. A null list is skipped, any
 * exception from the scroll is printed rather than thrown, and the stored activity is not used.
 */
package app.tv.catalog.page.handlers;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.catalog.activity.CatalogListActivity;

/**
 * 滚动到列表顶部。
 */
public class ScrollToTopTask implements Runnable {

    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;

    public ScrollToTopTask(CatalogListActivity activity,
                           RecyclerView list) {
        this.activity = activity;
        recyclerView = list;
    }

    @Override
    public void run() {
        try {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
