/*
 * Registers the reserve-related item types and their node parsers in one call. Types 1016, 52,
 * 1025 and 1026 get item creators that all allow pre-creation, with 1016 building an
 * ItemReserveBtn and the others inflating layouts; 36 and 53 only get an ItemReserveNodeParser
 * here. Each parser is keyed by the int 3 and the type number as a string.
 */
package com.youku.uikit.item.impl.helpers;

import android.util.Log;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.reserve.ItemReserveBtn;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;
import com.youku.uikit.model.parser.item.ItemReserveContentNodeParser;
import com.youku.uikit.model.parser.item.ItemReserveNodeParser;
import com.youku.uikit.reporter.BusinessReporter;

public class ReserveRegister {

    public static void register(ItemFactory factory, NodeParserFactory parserFactory) {
        factory.registerItem(1016, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext raptorContext) {
                return new ItemReserveBtn(raptorContext);
            }

            @Override
            public int getCachedSize() {
                // Returns 6 as the cache size for this type, against 1 for type 52 and 7 for type
                // 1026.
                return 6;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

        });
        parserFactory.registerParser(3, String.valueOf(1016),
                new ItemClassicNodeParser());
        // 36 and 53 share one parser class but get separate instances, and no item creator for
        // them is registered in this method.
        parserFactory.registerParser(3, String.valueOf(36),
                new ItemReserveNodeParser());
        parserFactory.registerParser(3, String.valueOf(53),
                new ItemReserveNodeParser());

        factory.registerItem(52, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_video_reserve);
            }

            @Override
            public int getCachedSize() {
                return 1;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }
        });

        parserFactory.registerParser(3, String.valueOf(52),
                new ItemClassicNodeParser());

        factory.registerItem(1025, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_reserve_list);
            }

            @Override
            public boolean isValid(ENode data) {
                // The && short-circuits, so hasNodes is only asked when the base check passes; a
                // node with no child nodes is rejected for this type.
                return super.isValid(data) && data.hasNodes();
            }

            @Override
            public int getBindDataStrategy() {
                // Types 1025 and 1026 both return strategy 1; the other creators here keep the
                // base value.
                return 1;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }
        });
        parserFactory.registerParser(3,
                String.valueOf(1025), new ItemClassicNodeParser());

        // Type 1025 is also handed to BusinessReporter.addInvalidUTItem, as a string matching its
        // parser key.
        BusinessReporter.addInvalidUTItem(String.valueOf(1025));

        factory.registerItem(1026, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext raptorContext) {
                return ItemBase.createInstance(raptorContext, R.layout.item_reserve_list_content);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public int getCachedSize() {
                return 7;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }
        });
        // Only 1026 uses ItemReserveContentNodeParser; every other item type given a creator here
        // uses ItemClassicNodeParser.
        parserFactory.registerParser(3,
                String.valueOf(1026), new ItemReserveContentNodeParser());

        if (DebugConfig.DEBUG) {
            Log.v("LiveMatchRegister", " execute register");
        }
    }
}
