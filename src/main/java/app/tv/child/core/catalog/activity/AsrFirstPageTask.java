/*
 * A Runnable that smooth-scrolls the given catalog list to position 0; a null list does nothing,
 * and any exception from the scroll is printed and swallowed so it never escapes run().
 */
package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

/**
 * Voice command "first page": scrolls the list back to its first item.
 */
public class AsrFirstPageTask implements Runnable {
    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;

    public AsrFirstPageTask(CatalogListActivity activity, RecyclerView list) {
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
