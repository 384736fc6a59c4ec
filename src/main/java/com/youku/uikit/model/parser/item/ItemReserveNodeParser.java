/*
 * Standalone INodeParser whose parseNode rewrites the node type to "0". Its data and style parsing
 * for item nodes uses EItemClassicData and EItemStyle, but unlike the classic parser it does not
 * parse the item action.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemStyle;

public class ItemReserveNodeParser implements INodeParser {

    @Override
    public ENode parseNode(ENode root, ENode node) {
        // The type is set for any node passed in, with no item-node check.
        node.type = String.valueOf(0);
        return node;
    }

    @Override
    public EData parseData(ENode node) {
        EData retData = node.data;
        if (node.isItemNode()) {
            if (retData != null) {
                retData.parse(EItemClassicData.class);
            }
        }
        return retData;
    }

    @Override
    public EStyle parseStyle(ENode node) {
        EStyle retStyle = node.style;
        if(node.isItemNode()){
            if(retStyle != null){
                retStyle.parse(EItemStyle.class);
            }
        }
        return retStyle;
    }
}
