package child.home.ui;

import child.tv.app.core.home.LayoutRes;
import app.child.widget.helpers.ItemInflater;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

/**
 * Creates the recent item from its layout, with no caching or diff overrides.
 */
public final class RecentItemCreator extends com.youku.raptor.framework.model.factory.ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return ItemInflater.createItem(context, LayoutRes.child_item_recent);
    }
}
