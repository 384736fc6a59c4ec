/*
 * Creates navigation-button items for type 112 as new ItemChildNavBtn instances, keeping the base
 * class's diffing and cached size.
 */
package child.home.ui;

import com.youku.child.tv.home.widget.item.ItemChildNavBtn;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;

/**
 * 导航按钮Item创建器
 */
public final class NavBtnItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return new ItemChildNavBtn(context);
    }
}
