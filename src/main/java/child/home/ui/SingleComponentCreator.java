/*
 * Builds the single-image card for component type 233 as a ComponentSingle.
 */
package child.home.ui;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.factory.ComponentCreator;
import com.youku.uikit.component.impl.ComponentSingle;

/**
 * 儿童版首页单个图片卡片创建器
 */
public final class SingleComponentCreator extends ComponentCreator {
    @Override
    public Component createComponent(RaptorContext context) {
        Component component = new ComponentSingle(context);
        // Sides use getPaddingMedium(), the 96dp value, whatever the orientation; top and bottom
        // are 26.33dp and 227.67dp converted through the context.
        component.setLayoutPadding(HomeLayout.getPaddingMedium(),
                context.getResourceKit().dpToPixel(26.33F),
                HomeLayout.getPaddingMedium(),
                context.getResourceKit().dpToPixel(227.67F));
        return component;
    }
}
