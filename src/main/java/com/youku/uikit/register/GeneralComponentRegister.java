/*
 * Registers, once per process, the component types that the general Raptor factories can build.
 * For each type key, it puts a ComponentCreator into ComponentFactory's general factory and, in
 * most cases, a node parser into NodeParserFactory's general factory under the same key, with 2 as
 * the first argument. Each creator builds a ComponentCommon or ComponentSingle and gives it its
 * spacing. That spacing comes from the shared static horizontalPadding and bottomPadding, from a
 * fixed dp value, or from the per-context mLRPaddingDP override. Some creators also override
 * isValid to reject nodes whose component and children layout fail ENode's check. The "reserve"
 * type is added only when UIKitParam enables reserve items at the moment init runs.
 */
package com.youku.uikit.register;

import android.view.View;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ComponentCreator;
import com.youku.raptor.framework.model.factory.ComponentFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.raptor.framework.model.interfaces.LayoutBackgroundListener;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.vLayout.layout.BaseLayoutHelper;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.component.impl.ComponentCommon;
import com.youku.uikit.component.impl.ComponentSingle;
import com.youku.uikit.model.parser.component.ComponentActorListNodeParser;
import com.youku.uikit.model.parser.component.ComponentCategoryTagNodeParser;
import com.youku.uikit.model.parser.component.ComponentClassicNodeParser;
import com.youku.uikit.model.parser.component.ComponentCompatibleNodeParser;
import com.youku.uikit.model.parser.component.ComponentCycleScrollHeadNodeParser;
import com.youku.uikit.model.parser.component.ComponentCycleScrollNodeParser;
import com.youku.uikit.model.parser.component.ComponentHead4KNodeParser;
import com.youku.uikit.model.parser.component.ComponentHeadMovieListNodeParser;
import com.youku.uikit.model.parser.component.ComponentHeadMovieNodeParser;
import com.youku.uikit.model.parser.component.ComponentHeadTaskNodeParser;
import com.youku.uikit.model.parser.component.ComponentHeadVIPMultiAcNodeParser;
import com.youku.uikit.model.parser.component.ComponentNewHeadTaskNodeParser;
import com.youku.uikit.model.parser.component.ComponentRecFeedNodeParser;
import com.youku.uikit.model.parser.component.ComponentSCGFeedNodeParser;
import com.youku.uikit.model.parser.component.ComponentSCGListNodeParser;
import com.youku.uikit.model.parser.component.ComponentScrollMultiRowsNodeParser;
import com.youku.uikit.model.parser.component.ComponentScrollNodeParser;
import com.youku.uikit.model.parser.component.ComponentUserHeadNewNodeParser;

public class GeneralComponentRegister {

    /** 是否已经初始化 */
    public static boolean initialized = false;
    //左边距和右边距
    public static int horizontalPadding = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 64.0f);
    //底部边距
    public static int bottomPadding = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 32f);

    /**
     * Reads the field on every call, so each createComponent picks up the current value.
     * Components that already exist keep the padding they were given when they were built.
     */
    public static int getHorizontalPadding() {
        return horizontalPadding;
    }

    public static int getBottomPadding() {
        return bottomPadding;
    }

    /**
     * Must run before the factories are asked for any type key registered here. The reserve check
     * near the end reads UIKitParam only during this first call.
     */
    public static void init() {
        if (initialized) {
            return;
        }

        // Set before any registration runs. A second call therefore returns at once, even if the
        // first call stopped partway through.
        initialized = true;

        // Both factories are the shared general instances, so these registrations can be seen by
        // every caller that uses getGeneralFactory.
        ComponentFactory componentFactory = ComponentFactory.getGeneralFactory();
        NodeParserFactory nodeParserFactory = NodeParserFactory.getGeneralFactory();
        //类型0
        componentFactory.registerComponent("0", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentCommon(raptorContext);
                // Horizontal padding rule shared by many creators below. The 64dp default holds
                // when the component param is null or its mLRPaddingDP is 0 or below. For example,
                // mLRPaddingDP = 48 gives hPadding = dpToPixel(48) from this context's
                // ResourceKit, and the same value is used on both sides.
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                // The left and right slots both get hPadding and the top gets 0, so content sits
                // centered, with bottomPadding below it.
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                // Both checks must pass. Because && short-circuits, the ENode layout check runs
                // only when the base ComponentCreator check has already accepted the node.
                return super.isValid(componentNode) && ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "0", new ComponentClassicNodeParser());
        //单坑位
        componentFactory.registerComponent("single", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                // Uses the same padding rule as "0" but has no isValid override, so only the base
                // ComponentCreator check decides which nodes are valid.
                Component component = new ComponentSingle(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "single", new ComponentClassicNodeParser());
        //标题布局
        componentFactory.registerComponent("title", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                // Unlike most types, the bottom gap is a fixed 12dp converted through this
                // context's ResourceKit, not the shared bottomPadding.
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        raptorContext.getResourceKit().dpToPixel(12f));
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "title", new ComponentClassicNodeParser());
        //滚动
        componentFactory.registerComponent("scroll", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                // The sides get no padding at all, and mLRPaddingDP is not consulted, so content
                // can reach both edges of the layout.
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "scroll", new ComponentScrollNodeParser());
        //类型41
        componentFactory.registerComponent("41", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                // Builds the same component and spacing as type "0", but without the isValid
                // override. It is paired with ComponentCompatibleNodeParser, not the classic
                // parser.
                Component component = new ComponentCommon(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "41", new ComponentCompatibleNodeParser());
        //4K头部
        componentFactory.registerComponent("131", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                // Does not call super.isValid, so ENode's component-and-children layout check
                // alone decides validity. The same holds for every creator in this file whose
                // isValid returns only this check.
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "131", new ComponentHead4KNodeParser());
        //影片头部
        componentFactory.registerComponent("46", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "46", new ComponentHeadMovieNodeParser());
        //片单头
        componentFactory.registerComponent("271", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                // No side padding and no mLRPaddingDP override; only the shared bottom gap is
                // applied.
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "271", new ComponentHeadMovieListNodeParser());
        //任务头部
        componentFactory.registerComponent("190", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "190", new ComponentHeadTaskNodeParser());
        //新的任务头部
        componentFactory.registerComponent("283", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                // Every padding value is 0, so this is the only type here that leaves no bottom
                // gap below itself.
                component.setLayoutPadding(0,
                        0,
                        0,
                        0);
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "283",  new ComponentNewHeadTaskNodeParser());
        //演员列表
        componentFactory.registerComponent("113", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                // Full-width layout: the sides are 0 whatever mLRPaddingDP says, and the bottom is
                // the shared gap.
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "113", new ComponentActorListNodeParser());
        //时间轴
        componentFactory.registerComponent("timeLine", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentCommon(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                // Spacing is set as a layout margin instead of padding. The sides follow the
                // mLRPaddingDP rule and the bottom is a fixed 12dp.
                component.setLayoutMargin(hPadding,
                        0,
                        hPadding,
                        raptorContext.getResourceKit().dpToPixel(12f));

                // A new listener is made for each component, so its bound flag tracks only the
                // background view of that one component.
                component.setLayoutBackgroundListener(new LayoutBackgroundListener() {
                    // True while the time-line drawable is on the ImageView. Repeated onBind calls
                    // then skip reloading the drawable until onUnbind resets the flag.
                    public boolean bound;

                    @Override
                    public void onBind(View view, BaseLayoutHelper baseLayoutHelper) {
                        // Views that are not ImageView instances are ignored, and the bound flag
                        // is left unchanged.
                        if (view instanceof ImageView) {
                            if (bound == true) {
                                return;
                            }
                            bound = true;
                            ((ImageView) view).setImageDrawable(raptorContext.getResourceKit().
                                    getDrawable(R.drawable.component_time_line_bg));
                        }
                    }

                    @Override
                    public void onUnbind(View view, BaseLayoutHelper baseLayoutHelper) {
                        // Clears the drawable and resets the flag, so the next onBind on an
                        // ImageView loads the drawable again.
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageDrawable(null);
                            bound = false;
                        }
                    }
                });
                return component;
            }
        });
        //类型15
        componentFactory.registerComponent("15", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                // Same creator logic as type "0", without an isValid override. It is paired with
                // ComponentCategoryTagNodeParser.
                Component component = new ComponentCommon(raptorContext);
                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "15", new ComponentCategoryTagNodeParser());
        //VIP多活动头部
        componentFactory.registerComponent("137", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                // Types "137" and "138" have identical creators and validity checks. They also use
                // the same parser class, although each key gets its own parser instance.
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "137", new ComponentHeadVIPMultiAcNodeParser());
        //VIP多活动头部
        componentFactory.registerComponent("138", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "138", new ComponentHeadVIPMultiAcNodeParser());
        //用户头部
        componentFactory.registerComponent("216", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "216", new ComponentUserHeadNewNodeParser());
        //类型217
        componentFactory.registerComponent("217", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);

                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                // Side padding is 0 here. The hPadding value worked out just above is not passed
                // into this call.
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());

                return component;
            }
        });

        nodeParserFactory.registerParser(2, "217", new ComponentClassicNodeParser());
        //类型801
        componentFactory.registerComponent("801", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentCommon(raptorContext);
                // The bottom gets getBottomPadding() twice: once as a layout margin here and once
                // as layout padding below. The side margins stay 0, while the side padding follows
                // the mLRPaddingDP rule.
                component.setLayoutMargin(0,
                        0,
                        0,
                        getBottomPadding());

                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());

                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return super.isValid(componentNode) && ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "801", new ComponentClassicNodeParser());
        //类型802
        componentFactory.registerComponent("802", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                // Same creator, validity check and parser class as "801", under its own key.
                Component component = new ComponentCommon(raptorContext);
                component.setLayoutMargin(0,
                        0,
                        0,
                        getBottomPadding());

                int hPadding = getHorizontalPadding();
                if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                    hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                }
                component.setLayoutPadding(hPadding,
                        0,
                        hPadding,
                        getBottomPadding());

                return component;
            }

            @Override
            public boolean isValid(ENode componentNode) {
                return super.isValid(componentNode) && ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
            }
        });

        nodeParserFactory.registerParser(2, "802", new ComponentClassicNodeParser());
        //轮播滚动类型
        componentFactory.registerComponent("264", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "264", new ComponentCycleScrollNodeParser());
        //滚动多行
        componentFactory.registerComponent("265", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "265", new ComponentScrollMultiRowsNodeParser());
        //推荐列表
        componentFactory.registerComponent("273", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                // Reads the static horizontal padding directly, so mLRPaddingDP has no effect on
                // this type; "285" and "272" work the same way.
                component.setLayoutPadding(getHorizontalPadding(),
                        0,
                        getHorizontalPadding(),
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "273", new ComponentRecFeedNodeParser());
        //SCG分类
        componentFactory.registerComponent("285", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(getHorizontalPadding(),
                        0,
                        getHorizontalPadding(),
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "285", new ComponentSCGFeedNodeParser());
        //SCG列表
        componentFactory.registerComponent("293", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "293", new ComponentSCGListNodeParser());
        //类型272
        componentFactory.registerComponent("272", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(getHorizontalPadding(),
                        0,
                        getHorizontalPadding(),
                        raptorContext.getResourceKit().dpToPixel(12f));
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "272", new ComponentClassicNodeParser());
         //类型277 轮播头
        componentFactory.registerComponent("277", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentSingle(raptorContext);
                component.setLayoutPadding(0,
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "277", new ComponentCycleScrollHeadNodeParser());
        //类型281
        componentFactory.registerComponent("281", new ComponentCreator() {
            @Override
            public Component createComponent(RaptorContext raptorContext) {
                Component component = new ComponentCommon(raptorContext);
                // Only the left side gets a fixed 40dp; the right side is 0 and mLRPaddingDP is
                // ignored.
                component.setLayoutPadding(raptorContext.getResourceKit().dpToPixel(40f),
                        0,
                        0,
                        getBottomPadding());
                return component;
            }
        });

        nodeParserFactory.registerParser(2, "281", new ComponentClassicNodeParser());

        // Read once, during the first init call. If the flag becomes true later, "reserve" stays
        // unregistered unless initialized is reset.
        if (UIKitParam.get().isEnableReserveItem()) {
            //预约组件
            componentFactory.registerComponent("reserve", new ComponentCreator() {
                @Override
                public Component createComponent(RaptorContext raptorContext) {
                    Component component = new ComponentCommon(raptorContext);
                    int hPadding = getHorizontalPadding();
                    if (raptorContext.getComponentParam() != null && raptorContext.getComponentParam().mLRPaddingDP > 0) {
                        hPadding = raptorContext.getResourceKit().dpToPixel(raptorContext.getComponentParam().mLRPaddingDP);
                    }
                    // The bottom gap is a fixed 16dp instead of the shared bottomPadding, while
                    // the sides follow the mLRPaddingDP rule.
                    component.setLayoutPadding(hPadding,
                            0,
                            hPadding,
                            raptorContext.getResourceKit().dpToPixel(16f));
                    return component;
                }

                @Override
                public boolean isValid(ENode componentNode) {
                    return super.isValid(componentNode) && ENode.isComponentNodeAndChildrenLayoutValid(componentNode);
                }
            });

            nodeParserFactory.registerParser(2, "reserve", new ComponentClassicNodeParser());
        }

    }

}
