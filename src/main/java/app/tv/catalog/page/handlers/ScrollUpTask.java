/*
 * Works like ScrollDownTask in the opposite direction: it smoothly scrolls the given list up by
 * the stored offset. It does nothing when the list is null.
 */
package app.tv.catalog.page.handlers;

import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.catalog.activity.CatalogListActivity;

public class ScrollUpTask implements Runnable {

    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;
    public final int offset;

    public ScrollUpTask(CatalogListActivity activity,
                        RecyclerView list,
                        int offset) {
        this.activity = activity;
        recyclerView = list;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (recyclerView != null) {
            // The offset is negated here, so callers pass a positive distance; for example, 300
            // scrolls by -300.
            recyclerView.smoothScrollBy(0, -offset);
        }
    }
}
