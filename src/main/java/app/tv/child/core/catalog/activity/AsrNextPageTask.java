/*
 * A Runnable that smooth-scrolls the list vertically by the offset fixed at construction; a
 * positive offset moves toward later items.
 */
package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

/**
 * Voice command "next page": scrolls the list down by one page height.
 */
public class AsrNextPageTask implements Runnable {
    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;
    public final int offset;

    public AsrNextPageTask(CatalogListActivity activity, RecyclerView list, int offset) {
        this.activity = activity;
        recyclerView = list;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (recyclerView != null) {
            // There is no horizontal movement, and unlike the first and last page tasks,
            // exceptions are not caught here.
            recyclerView.smoothScrollBy(0, offset);
        }
    }
}
