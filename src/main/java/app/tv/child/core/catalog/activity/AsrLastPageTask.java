/*
 * A Runnable that smooth-scrolls the catalog list to its final adapter position, the item count
 * minus one; for example, with 24 items it targets position 23.
 */
package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

/**
 * Voice command "last page": scrolls the list to its last item.
 */
public class AsrLastPageTask implements Runnable {
    public final CatalogListActivity activity;
    public final RecyclerView recyclerView;

    public AsrLastPageTask(CatalogListActivity activity, RecyclerView list) {
        this.activity = activity;
        recyclerView = list;
    }

    @Override
    public void run() {
        // Exceptions from the list or adapter are printed and swallowed, so a failed scroll never
        // escapes run().
        try {
            // An empty or missing adapter has no last item to go to.
            if (recyclerView != null && recyclerView.getAdapter() != null
                    && recyclerView.getAdapter().getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
