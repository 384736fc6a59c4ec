/*
 * Adds the VIP profile item to a page framework context. init registers an item creator and a node
 * parser under item type 4010, and release removes both under the same keys. The parser decides
 * how the node data is read before the item is created to show it.
 */
package app.base.business.vip.setup;

import app.drawable.LayoutRes2;

import com.youku.business.vip.uikit.entity.EItemProfileData;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

/**
 * The VIP items of the page framework: the membership profile item, and the parser that reads its
 * data as profile data.
 */
public class VipRaptorKit {
    /**
     * The same value is used, as a string, for the parser key, so the creator and the parser
     * always match.
     */
    public static final int ITEM_TYPE_VIP_PROFILE = 4010;

    public static void init(RaptorContext raptorContext) {
        if (raptorContext == null) {
            return;
        }
        raptorContext.getItemFactory().registerItem(ITEM_TYPE_VIP_PROFILE, new ProfileItemCreator());
        // The parser is registered under the same string form of the type that release
        // unregisters.
        raptorContext.getNodeParserManager().registerParser(3, String.valueOf(ITEM_TYPE_VIP_PROFILE), new ProfileNodeParser());
    }

    public static void release(RaptorContext raptorContext) {
        if (raptorContext == null) {
            return;
        }
        raptorContext.getItemFactory().unregisterItemView(ITEM_TYPE_VIP_PROFILE);
        raptorContext.getNodeParserManager().unregisterParser(3, String.valueOf(ITEM_TYPE_VIP_PROFILE));
    }

    /**
     * Each created item is inflated from the profile item layout.
     */
    public static class ProfileItemCreator extends ItemCreator {
        @Override
        public Item createItem(RaptorContext raptorContext) {
            return ItemBase.createInstance(raptorContext, LayoutRes2.item_vip_profile);
        }
    }

    /**
     * Reads the item's data as profile data, and its child nodes (the member cards, item nodes
     * too) as classic item data, as the profile item reads them.
     */
    public static class ProfileNodeParser extends ItemClassicNodeParser {
        @Override
        public EData parseData(ENode node) {
            // The node's own data is returned after it is parsed in place. For a non-item node, or
            // one with no data, it is returned unparsed, possibly as null.
            EData data = node.data;
            if (node.isItemNode() && data != null) {
                // The profile type is applied first, and the action is read only when the parsed
                // payload is base item data.
                data.parse(EItemProfileData.class);
                if (data.s_data instanceof EItemBaseData) {
                    ((EItemBaseData) data.s_data).parseAction();
                }
            }
            if (node.nodes != null) {
                for (ENode card : node.nodes) {
                    if (card != null) {
                        // The return values are dropped: the classic parser is called for what it
                        // does to each child node's data in place.
                        super.parseData(card);
                    }
                }
            }
            return data;
        }
    }
}
