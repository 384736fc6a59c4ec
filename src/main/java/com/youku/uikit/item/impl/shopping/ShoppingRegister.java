/*
 * Registers the shopping item type with the item factory and with the node parser factory, so
 * nodes of type 128 are parsed as classic items and shown by ItemShopping.
 */
package com.youku.uikit.item.impl.shopping;

import android.util.Log;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

public class ShoppingRegister {
    /**
     * 购物组件的 item 类型
     */
    public static final int ITEM_TYPE_SHOPPING = 128;

    /**
     * 注册购物组件
     */
    public static void registerShoppingItems(ItemFactory itemFactory,
                                             NodeParserFactory nodeParserFactory) {
        // A null item factory skips both registrations.
        if (itemFactory == null) {
            return;
        }

        // 注册购物的item
        itemFactory.registerItem(ITEM_TYPE_SHOPPING, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext raptorContext) {
                return new ItemShopping(raptorContext);
            }

            @Override
            public int getCachedSize() {
                return 4;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }
        });
        // The parser is keyed by 3 and by the item type as a string, matching the type registered
        // above.
        nodeParserFactory.registerParser(3,
                String.valueOf(ITEM_TYPE_SHOPPING), new ItemClassicNodeParser());

        Log.v("ShoppingRegister", " execute ShoppingRegister");
    }
}
