/*
 * Runs an item node through the classic item parser, then replaces its layout with a fixed box at
 * the origin, 544 wide and 393 high. Data and style parsing pass straight through to the parent
 * class.
 */
package com.youku.tv.usercenter.uikit.parser;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

public class ItemLevelCardNodeParser extends ItemClassicNodeParser {
    @Override
    public EData parseData(ENode node) {
        return super.parseData(node);
    }

    @Override
    public EStyle parseStyle(ENode node) {
        return super.parseStyle(node);
    }

    @Override
    public ENode parseNode(ENode parent, ENode node) {
        super.parseNode(parent, node);
        node.layout = new ELayout(0, 0, 544, 393);
        return node;
    }

}
