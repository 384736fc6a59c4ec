/*
 * Creates pb items for type 123 as new ItemChildPb instances; ItemRegister parses their nodes with
 * ItemDynamicHeightParser.
 */
package child.home.ui;

import com.youku.child.tv.home.widget.item.ItemChildPb;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

/**
 * Pb类型Item创建器
 */
public final class PbItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return new ItemChildPb(context);
    }

}
