/*
 * Binds the cashier item types to their creators and item parsers on a Raptor context. Type 4001
 * goes to the head item and type 147 to the video-introduction item, and both are parsed at level
 * 3 with the classic item parser.
 */
package app.cashier.register;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

public class CashierItemRegister {

    /**
     * A null context is ignored. The two items use separate type ids, so their registration order
     * does not affect either one.
     */
    public static void registerAll(RaptorContext raptorContext) {
        if (raptorContext == null) {
            return;
        }

        // 注册组件
        registerHeadItem(raptorContext.getItemFactory(), raptorContext.getNodeParserManager());

        // 注册视频片段组件
        registerVideoIntroItem(raptorContext.getItemFactory(), raptorContext.getNodeParserManager());
    }

    public static void unregisterAll(RaptorContext raptorContext) {
    }

    public static void registerVideoIntroItem(ItemFactory itemFactory, NodeParserFactory nodeParserFactory) {
        itemFactory.registerItem(147, new VideoIntroItemCreator());
        nodeParserFactory.registerParser(3, String.valueOf(147), new ItemClassicNodeParser());
    }

    public static void registerHeadItem(ItemFactory itemFactory, NodeParserFactory nodeParserFactory) {
        itemFactory.registerItem(4001, new HeadItemCreator());
        nodeParserFactory.registerParser(3, String.valueOf(4001), new ItemClassicNodeParser());
    }

}
