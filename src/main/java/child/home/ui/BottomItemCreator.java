/*
 * Creates the home-page bottom item registered for type 1004 by inflating the child_item_bottom
 * layout through ItemInflater; getCachedSize reports 1 to the item factory instead of the base
 * value.
 */
package child.home.ui;

import app.childmode.res.LayoutRes2;
import app.child.widget.helpers.ItemInflater;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

public final class BottomItemCreator extends com.youku.raptor.framework.model.factory.ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return ItemInflater.createItem(context, LayoutRes2.child_item_bottom);
    }

    @Override
    public int getCachedSize() {
        return 1;
    }
}
