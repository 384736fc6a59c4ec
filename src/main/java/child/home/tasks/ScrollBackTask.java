/*
 * When run, smoothly scrolls a RecyclerView vertically by the negated stored distance, the reverse
 * of ScrollForwardTask.
 */
package child.home.tasks;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.raptor.framework.layout.RecyclerView;

public class ScrollBackTask implements Runnable {

  public final CatalogListActivity activity;
  public final RecyclerView view;
  public final int scrollDistance;

  public ScrollBackTask(CatalogListActivity catalogListActivity, RecyclerView recyclerView, int sd) {
    this.activity = catalogListActivity;
    this.view = recyclerView;
    this.scrollDistance = sd;
  }

  @Override
  public void run() {
    if (view != null) {
      // A negative scrollDistance scrolls the other way, because the sign is simply flipped.
      this.view.smoothScrollBy(0, -this.scrollDistance);
    }
  }
}
