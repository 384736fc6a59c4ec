/*
 * An item creator that the list framework calls to build classic cards; each call returns a new
 * ItemChildClassic bound to the given context, and the stored activity is not passed to the item.
 */
package app.tv.child.core.catalog.activity;

import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.child.tv.home.widget.item.ItemChildClassic;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

/**
 * Creates the children's classic program card of the catalog list, which offers adding the
 * program to the blacklist on a long press.
 */
public class ClassicItemFactory extends ItemCreator {
    public final CatalogListActivity activity;

    public ClassicItemFactory(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Item createItem(RaptorContext raptorContext) {
        return new ItemChildClassic(raptorContext);
    }
}
