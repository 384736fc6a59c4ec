/*
 * Registers two item types, 42 and 54, with the item factory and pairs each with an
 * ItemClassicNodeParser in the parser factory. Each creator inflates its own layout through
 * ItemBase.createInstance, item_vs_match for 42 and item_not_vs_match for 54, and neither
 * overrides cache size or pre-creation.
 */
package com.youku.uikit.item.impl.helpers;

import android.util.Log;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

public class LiveMatchRegister {

    public static void register(ItemFactory factory, NodeParserFactory parserFactory) {

        factory.registerItem(42, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_vs_match);
            }

        });

        // Parsers are keyed by the int 3 plus the item type as a string, so the string must match
        // the number passed to registerItem.
        parserFactory.registerParser(3, String.valueOf(42),
                new ItemClassicNodeParser());

        factory.registerItem(54, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_not_vs_match);
            }

        });
        parserFactory.registerParser(3, String.valueOf(54),
                new ItemClassicNodeParser());

        if (DebugConfig.DEBUG) {
            Log.v("LiveMatchRegister", " execute register");
        }
    }

}
