/*
 * Account item parser that parses its data as EItemHeadVIPData. After the classic parseNode steps,
 * it writes a "tips" flag into the item's report map.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemHeadVIPData;
import com.youku.uikit.model.parser.IReportParser;

public class ItemHeadVIPAccountNodeParser extends ItemAccountNodeParser implements IReportParser {

    @Override
    public EData parseData(ENode node) {
        if (node == null) {
            return null;
        }

        EData retData = node.data;
        if (node.isItemNode()) {
            if (retData != null) {
                retData.parse(EItemHeadVIPData.class);
            }
        }
        return retData;
    }

    @Override
    public ENode parseNode(ENode root, ENode node) {
        // The inherited classic steps run first, then the report flag is written.
        super.parseNode(root, node);
        adjustReport(node);
        return node;
    }

    @Override
    public void adjustReport(ENode node) {
        if (node.isItemNode() && node.report != null) {
            // The flag stays false unless the extra JSON has a "tip" or "tip_1" key.
            boolean tips = false;
            if (node.data != null && node.data.s_data instanceof EItemClassicData) {
                EItemBaseData itemClassicData = (EItemClassicData) node.data.s_data;
                if (itemClassicData.extra != null && itemClassicData.extra.xJsonObject != null
                        && (itemClassicData.extra.xJsonObject.has("tip") || itemClassicData.extra.xJsonObject.has("tip_1"))) {
                    tips = true;
                }
            }
            // The flag is stored as the string "true" or "false", so the key exists whenever the
            // item has a report.
            MapUtils.putValue(node.report.getMap(), "tips", String.valueOf(tips));
        }
    }
}
