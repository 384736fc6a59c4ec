/*
 * Builds the generic card container for component type 199 as a ComponentCommon, with side padding
 * fixed when the creator is constructed.
 */
package child.home.ui;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.factory.ComponentCreator;
import com.youku.uikit.component.impl.ComponentCommon;

/**
 * 儿童版首页通用卡片容器生成器
 */
public final class CommonComponentCreator extends ComponentCreator {
    /**
     * 左右内边距
     */
    public final int horizontalPadding;

    public CommonComponentCreator(int landscapePadding) {
        horizontalPadding = landscapePadding;
    }

    @Override
    public Component createComponent(RaptorContext context) {
        Component result = new ComponentCommon(context);
        // Top padding is 244.67dp converted by the context's ResourceKit; bottom is twice
        // getPaddingLarge(), which returns the 32dp value, giving 64dp in pixels.
        result.setLayoutPadding(horizontalPadding, context.getResourceKit().dpToPixel(244.67F),
                horizontalPadding, HomeLayout.getPaddingLarge() * 2);
        return result;
    }
}
