/*
 * Registers the home page's component layout: it stores the side padding for the orientation,
 * registers classic node parsers for component types 199, 233 and 4111, and binds each type to its
 * creator. The three padding constants are computed once, at class load, from the UIKit app
 * context.
 */
package child.home.ui;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.parser.component.ComponentClassicNodeParser;

/**
 * 主页面布局结构处理类
 */
public final class HomeLayout {
    public static final int paddingLarge = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 96F);
    public static final int paddingMedium = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 64F);
    public static final int paddingSmall = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 32F);;

    /**
     * Returns paddingSmall, the 32dp value; CommonComponentCreator doubles it for its bottom
     * padding.
     */
    public static int getPaddingLarge() {
        return paddingSmall;
    }

    /**
     * Returns paddingLarge, the 96dp value, which SingleComponentCreator uses for side padding.
     */
    public static int getPaddingMedium() {
        return paddingLarge;
    }

    /**
     * 注册首页布局结构
     * @param mRaptorContext context
     * @param isLandscape 是否横向显示
     */
    public static void registerComponents(RaptorContext mRaptorContext, boolean isLandscape) {
        // Portrait uses 96dp (paddingLarge), landscape 64dp (paddingMedium); the dp figure goes
        // into the component param for PaddedSingleComponentCreator, the pixel figure to
        // CommonComponentCreator.
        int padding = paddingLarge;
        int mLLPaddingDP = 96;
        if (isLandscape) {
            mLLPaddingDP = 64;
            padding = paddingMedium;
        }
        mRaptorContext.getComponentParam().mLRPaddingDP = mLLPaddingDP;
        registerParsers(mRaptorContext.getNodeParserManager());

        mRaptorContext.getComponentFactory().registerComponent(
                "199", new CommonComponentCreator
                        (padding));
        mRaptorContext.getComponentFactory().registerComponent(
                "233", new SingleComponentCreator());
        mRaptorContext.getComponentFactory().registerComponent(
                "4111", new PaddedSingleComponentCreator());
    }

    /**
     * 注册布局结构解析类
     * @param pm parser manager
     */
    public static void registerParsers(NodeParserFactory pm) {
        pm.registerParser(2, "199",
                new ComponentClassicNodeParser());
        pm.registerParser(2, "233",
                new ComponentClassicNodeParser());
        pm.registerParser(2, "4111",
                new ComponentClassicNodeParser());
    }
}
