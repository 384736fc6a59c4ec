/*
 * A Runnable that smooth-scrolls the list back by the offset given at construction; it negates the
 * offset, so an offset of 600 scrolls by -600 pixels vertically.
 */
package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

/**
 * Voice command "previous page": scrolls the list up by one page height.
 */
public class AsrPrePageTask implements Runnable {
    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;
    public final int offset;

    public AsrPrePageTask(CatalogListActivity activity, RecyclerView list, int offset) {
        this.activity = activity;
        recyclerView = list;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (recyclerView != null) {
            // A negative offset would scroll down instead.
            recyclerView.smoothScrollBy(0, -offset);
        }
    }
}
