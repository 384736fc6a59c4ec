/*
 * Registers two item types, 138 and 139, each paired with an ItemClassicNodeParser under key 3 and
 * the type as a string. Their creators inflate item_smarthome_card and item_smarthome_app through
 * ItemBase.createInstance without overriding cache size or pre-creation.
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

public class SmartHomeRegister {

    public static void register(ItemFactory factory, NodeParserFactory parserFactory) {

        // Here the parser is registered before the item, the reverse of the order used in the
        // other register helpers.
        parserFactory.registerParser(3, String.valueOf(138),
                new ItemClassicNodeParser());
        factory.registerItem(138, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_smarthome_card);
            }
        });

        parserFactory.registerParser(3, String.valueOf(139),
                new ItemClassicNodeParser());
        factory.registerItem(139, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_smarthome_app);
            }
        });
        // Logs once per call, and only when DebugConfig.DEBUG is set.
        if (DebugConfig.DEBUG) {
            Log.v("SmartHomeRegister", " execute register");
        }
    }
}
