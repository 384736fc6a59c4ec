/*
 * Smoothly scrolls the given list down by the stored offset when run. A null list makes the task
 * do nothing, and the stored activity is never used.
 */
package app.tv.catalog.page.handlers;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.catalog.activity.CatalogListActivity;

public class ScrollDownTask implements Runnable {

    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;
    public final int offset;

    public ScrollDownTask(CatalogListActivity activity,
                        RecyclerView list,
                        int offset) {
        this.activity = activity;
        recyclerView = list;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (recyclerView != null) {
            // The offset is passed through unchanged, so a negative value scrolls up instead.
            recyclerView.smoothScrollBy(0, offset);
        }
    }
}
