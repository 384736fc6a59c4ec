/*
 * Builds navigation-bar items for type 84 as ItemChildNavBar and delegates diffing to
 * DiffStrategyGetter: areItemsTheSameClassic decides whether an old and new node are the same
 * item, and getDataChangePayload supplies the change payload.
 */
package child.home.ui;

import com.youku.child.tv.home.widget.item.ItemChildNavBar;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.uikit.data.diff.DiffStrategyGetter;

/**
 * 导航栏Item创建器
 */
public final class NavBarItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return new ItemChildNavBar(context);
    }

    @Override
    public boolean areItemsTheSame(ENode oldItem, ENode newItem) {
        return DiffStrategyGetter.areItemsTheSameClassic(oldItem, newItem);
    }

    @Override
    public Object getDataChangePayload(ENode oldData, ENode newData) {
        return DiffStrategyGetter.getDataChangePayload(oldData, newData);
    }
}
