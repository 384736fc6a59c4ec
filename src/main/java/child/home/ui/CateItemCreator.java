/*
 * Builds category items for type 4000 as ItemChildCate instances and hands diffing to
 * DiffStrategyGetter, so the framework receives the change payload that helper computes from the
 * old and new ENode.
 */
package child.home.ui;

import com.youku.child.tv.home.widget.item.ItemChildCate;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.uikit.data.diff.DiffStrategyGetter;

/**
 * 分类Item创建器
 */
public final class CateItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return new ItemChildCate(context);
    }

    @Override
    public Object getDataChangePayload(ENode oldData, ENode newData) {
        return DiffStrategyGetter.getDataChangePayload(oldData, newData);
    }
}
