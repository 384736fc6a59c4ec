/*
 * Creates the cartoon-star item registered for type 155 by inflating child_item_cartoon_star
 * through ItemInflater; unlike several sibling creators it keeps the base class's cached size.
 */
package child.home.ui;

import app.childmode.res.LayoutRes2;
import app.child.widget.helpers.ItemInflater;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

public final class CartoonStarItemCreator extends com.youku.raptor.framework.model.factory.ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return ItemInflater.createItem(context, LayoutRes2.child_item_cartoon_star);
    }
}
