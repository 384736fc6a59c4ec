/*
 * Keeps the catalog list in step with blacklist changes. When a change event of type 1 arrives
 * while the activity is not over, the entry with the event's target id is removed from the catalog
 * adapter.
 */
package child.home.tasks;

import app.callback.StatusListener;
import com.youku.child.tv.home.activity.CatalogListActivity;
import user.sync.BlacklistManager.ChangeEvent;

public class CatalogEventHandler extends StatusListener {

  public final CatalogListActivity activity;

  public CatalogEventHandler(CatalogListActivity catalogListActivity) {
    this.activity = catalogListActivity;
  }

  @Override
  public void onDataChanged(ChangeEvent event) {
    if (CatalogListActivity.isActivityOver(this.activity) || event.changeType != 1) {
      return;
    }

    // A missing form or adapter turns the event into a no-op.
    if (CatalogListActivity.getCatalogForm(this.activity) != null
            && CatalogListActivity.getCatalogForm(this.activity).getAdapter() != null) {
      CatalogListActivity.getCatalogForm(this.activity).getAdapter().removeById(event.targetId);
    }
  }
}
