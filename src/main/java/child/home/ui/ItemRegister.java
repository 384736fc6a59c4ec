/*
 * Sets up home-page items on a RaptorContext: registerItems first applies shared item parameters,
 * then registers node parsers and binds each item type number to its creator. Parsers go in at
 * level 3, keyed by the type number as a string; type 0 gets a parser with no creator here, and
 * type 1004 a creator with no parser here. HomePreloader also calls registerParsers on a factory
 * it owns.
 */
package child.home.ui;

import android.util.Log;

import child.lifecycle.AppConfig;
import app.core.context.SkinResources;
import app.childmode.res.DrawableIds;
import app.childmode.res.ResourceColors;
import c.o.e.a.h.h.parser.ItemDynamicHeightParser;
import child.tv.app.core.widget.parser.CartoonStarItemParser;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;
import com.youku.uikit.model.parser.item.ItemHeadVIPAccountNodeParser;

/**
 * Item 注册及Item 参数初始化Helper 类。
 */
public final class ItemRegister {

    /**
     * Each call writes into the given context's item param, parser manager and item factory.
     */
    public static void registerItems(RaptorContext context) {
        applyItemParams(context);
        registerParsers(context.getNodeParserManager());

        // vip类型Item
        context.getItemFactory().registerItem(
                51, new VipItemCreator());

        // video_win类型Item
        context.getItemFactory().registerItem(
                80, new VideoWinItemCreator());

        // recent类型Item
        context.getItemFactory().registerItem(
                81, new RecentItemCreator());

        // 卡通明星类型Item
        context.getItemFactory().registerItem(
                155, new CartoonStarItemCreator());

        // 导航栏Item
        context.getItemFactory().registerItem(
                84, new NavBarItemCreator());

        // 导航按钮Item
        context.getItemFactory().registerItem(
                112, new NavBtnItemCreator());

        // 首页底部类型Item
        context.getItemFactory().registerItem(
                1004, new BottomItemCreator());

        // 分类类型Item
        context.getItemFactory().registerItem(
                4000, new CateItemCreator());

        // pb类型Item
        context.getItemFactory().registerItem(
                123, new PbItemCreator());

        // pb_banner类型Item
        context.getItemFactory().registerItem(
                4001, new BannerItemCreator());

        // 明星详情头部类型Item
        context.getItemFactory().registerItem(
                4006, new StarDetailHeadItemCreator());
    }

    /**
     * Registers at level 3, while HomeLayout registers component parsers at 2 and
     * NodeParserRegister module parsers at 1; most types use the classic parser, and 51, 155 and
     * 123 get dedicated ones.
     */
    public static void registerParsers(NodeParserFactory parserForData) {
        // normal 类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(0), new ItemClassicNodeParser());

        // vip 类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(51), new ItemHeadVIPAccountNodeParser());

        // video_win 类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(80), new ItemClassicNodeParser());

        // recent 类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(81), new ItemClassicNodeParser());

        // 卡通明星类型解析类
        parserForData.registerParser(3,
                String.valueOf(155), new CartoonStarItemParser());

        // nav_bar解析器
        parserForData.registerParser(3,
                String.valueOf(84), new ItemClassicNodeParser());
        // nav_btn解析器
        parserForData.registerParser(3,
                String.valueOf(112), new ItemClassicNodeParser());

        // 分类类型解析器
        parserForData.registerParser(3,
                String.valueOf(4000), new ItemClassicNodeParser());

        // pb 类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(123), new ItemDynamicHeightParser());

        // pb_banner 类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(4001), new ItemClassicNodeParser());

        // 明星详情头部类型卡片解析器
        parserForData.registerParser(3,
                String.valueOf(4006), new ItemClassicNodeParser());
    }


    public static void applyItemParams(RaptorContext mRaptorContext) {
		// 关掉FOCUS_WAVE
        UIKitConfig.ENABLE_FOCUS_WAVE = false;

        ItemParam itemParam = mRaptorContext.getItemParam();
        // Set before the try so it holds even when the drawables fail to load.
        itemParam.cornerRadius = 16;
        // If a skin drawable fails to load, the exception is logged and the rest of this block is
        // skipped, but the focus colors and other settings below still apply.
        try {
            itemParam.defaultSelector =
                    new StaticSelector(SkinResources.getDrawable(DrawableIds.child_skin_card_focus_selector_default));
            itemParam.defaultBackground = SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default);
            itemParam.titleFocusBg = SkinResources.getDrawable(DrawableIds.child_skin_card_focus_text_bg);
        } catch (Exception e) {
            Log.w("ItemRegister", "load res fail", AppConfig.debug ? e : null);
        }

        // 首页焦点框关闭扫光
        itemParam.enableFocusLight = 0;
        // Each focus color goes through getColor, resolveColor and toHexColor; these lookups sit
        // outside the try, so a failure here reaches the caller.
        itemParam.titleFocusColor =  SkinResources.toHexColor(SkinResources.resolveColor(SkinResources.getColor(ResourceColors.child_skin_card_title_color_focused)));
        itemParam.subTitleFocusColor = SkinResources.toHexColor(SkinResources.resolveColor(SkinResources.getColor(ResourceColors.child_skin_card_subtitle_color_focused)));
        // Three drawables, one for each ranking corner from 1 to 3.
        itemParam.rankCornerResId = new int[]{
                DrawableIds.child_ranking_1,
                DrawableIds.child_ranking_2,
                DrawableIds.child_ranking_3
        };
		
        itemParam.markMargin = new int[]{0, 8, 8, 0};
    }

}
