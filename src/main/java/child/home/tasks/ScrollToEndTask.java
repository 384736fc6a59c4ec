/*
 * When run, smoothly scrolls a RecyclerView to its last adapter position. A missing view or
 * adapter skips the scroll, and any exception is printed instead of propagated.
 */
package child.home.tasks;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

public class ScrollToEndTask implements Runnable {

  public final CatalogListActivity activity;
  public final RecyclerView view;

  public ScrollToEndTask(CatalogListActivity catalogListActivity, RecyclerView recyclerView) {
    this.activity = catalogListActivity;
    this.view = recyclerView;
  }

  @Override
  public void run() {
    try {
      if (this.view != null && this.view.getAdapter() != null) {
        // An empty adapter makes the target position -1.
        this.view.smoothScrollToPosition(this.view.getAdapter().getItemCount() - 1);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
