/*
 * Registers user-center component parsers with a RaptorContext. registerComponents adds only a
 * parser for type "255". registerComponentsTrack adds both the user-track parser for "295" and a
 * creator that builds padded ComponentSingle instances.
 */
package com.youku.tv.usercenter.uikit;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.factory.ComponentCreator;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.component.impl.ComponentSingle;
import com.youku.uikit.model.parser.component.ComponentClassicNodeParser;
import com.youku.uikit.model.parser.component.ComponentUserTrackNodeParser;

public class UserSystemComponentRegister {

    public static final String COMPONENT_TYPE_USER_CENTER_LEVEL_LINE = "255";
    /**
     * Both paddings are converted from dp to pixels once, when the class is first loaded, using
     * the app context that UIKitConfig holds at that moment: 64dp for left and right, 32dp for the
     * bottom.
     */
    public static int sDefaultPaddingLR = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 64);
    public static int sDefaultPaddingBottom = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 32);


    public static void registerComponents(RaptorContext mRaptorContext) {
        //用户中心的LevelTrack
        mRaptorContext.getNodeParserManager().registerParser(2, COMPONENT_TYPE_USER_CENTER_LEVEL_LINE, new ComponentClassicNodeParser());
    }


    public static void registerComponentsTrack(RaptorContext mRaptorContext) {
        //用户中心的LevelTrack
        mRaptorContext.getNodeParserManager().registerParser(2, "295", new ComponentUserTrackNodeParser());
        // Uses the same key "295" as the parser registered just above.
        mRaptorContext.getComponentFactory().registerComponent("295", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext context) {
                Component component = new ComponentSingle(context);
                // Each new component gets the side padding on the left and right, no padding on
                // top, and the bottom padding below.
                component.setLayoutPadding(sDefaultPaddingLR, 0, sDefaultPaddingLR, sDefaultPaddingBottom);
                return component;
            }

        });
    }
}
