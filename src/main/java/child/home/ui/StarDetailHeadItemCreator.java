/*
 * Creates the star-detail header item for type 4006 by inflating child_item_star_detail_head
 * through ItemInflater, and reports a cached size of 1 to the item factory.
 */
package child.home.ui;

import app.childmode.res.LayoutRes2;
import app.child.widget.helpers.ItemInflater;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

public final class StarDetailHeadItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return ItemInflater.createItem(context, LayoutRes2.child_item_star_detail_head);
    }

    @Override
    public int getCachedSize() {
        return 1;
    }
}
