/*
 * Smoothly scrolls the given list to its last adapter position when run. A null list or adapter
 * skips the scroll, and exceptions are printed rather than thrown.
 */
package app.tv.catalog.page.handlers;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.catalog.activity.CatalogListActivity;

/**
 * 滚动到列表末尾。
 */
public class ScrollToEndTask implements Runnable {

    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;

    public ScrollToEndTask(CatalogListActivity activity,
                           RecyclerView list) {
        this.activity = activity;
        recyclerView = list;
    }

    @Override
    public void run() {
        try {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                // For an adapter with 20 items, the target position is 19.
                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
