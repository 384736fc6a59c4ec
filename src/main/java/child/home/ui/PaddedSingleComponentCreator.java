/*
 * Builds the single-image component for type 4111 as a ComponentSingle with equal left and right
 * padding and none above or below; isValid accepts only nodes that
 * ENode.isComponentNodeAndChildrenLayoutValid approves.
 */
package child.home.ui;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ComponentCreator;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.component.impl.ComponentSingle;

/**
 * 带边距的单个图片布局组件创建器
 */
public final class PaddedSingleComponentCreator extends ComponentCreator {

    @Override
    public Component createComponent(RaptorContext context) {
        ComponentSingle result = new ComponentSingle(context);
        // Falls back to 64dp when there is no component param or its mLRPaddingDP is not positive;
        // HomeLayout stores 96 in portrait and 64 in landscape.
        int padding = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 64F);
        if (context.getComponentParam() != null) {
            if (context.getComponentParam().mLRPaddingDP > 0) {
                padding = context.getResourceKit().dpToPixel(context.getComponentParam().mLRPaddingDP);
            }
        }
        result.setLayoutPadding(padding, 0, padding, 0);
        return result;
    }

    @Override
    public boolean isValid(ENode node) {
        return ENode.isComponentNodeAndChildrenLayoutValid(node);
    }
}
