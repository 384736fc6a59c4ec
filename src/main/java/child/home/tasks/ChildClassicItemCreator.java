/*
 * Item factory for the catalog list that builds an ItemChildClassic from the given RaptorContext.
 */
package child.home.tasks;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.child.tv.home.widget.item.ItemChildClassic;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

public class ChildClassicItemCreator extends ItemCreator {

  public final CatalogListActivity activity;

  public ChildClassicItemCreator(CatalogListActivity catalogListActivity) {
    activity = catalogListActivity;
  }

  /**
   * Reports a cache size of 5 to the item framework.
   */
  @Override
  public int getCachedSize() {
    return 5;
  }

  /**
   * Each call returns a new item, so no state is shared between created items.
   */
  @Override
  public Item createItem(RaptorContext raptorContext) {
    return new ItemChildClassic(raptorContext);
  }
}
