/*
 * When run, smoothly scrolls a RecyclerView back to position 0. A null view is ignored, and any
 * exception thrown by the scroll is printed instead of propagated.
 */
package child.home.tasks;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

public class ScrollToStartTask implements Runnable {

  public final CatalogListActivity activity;
  public final RecyclerView view;

  public ScrollToStartTask(CatalogListActivity catalogListActivity, RecyclerView recyclerView) {
    this.activity = catalogListActivity;
    this.view = recyclerView;
  }

  @Override
  public void run() {
    try {
      if (this.view != null) {
        this.view.smoothScrollToPosition(0);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
