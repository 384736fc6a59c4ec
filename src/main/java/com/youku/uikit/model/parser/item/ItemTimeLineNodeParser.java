/*
 * Parses the item as a classic item, then overwrites its type with "0", so after parsing the node
 * is handled as a classic card rather than a time-line item.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * Parser of the content items of a time-line module (item type 8): they are parsed as classic
 * items (their date stays in EItemClassicData.timeLine, which the time nodes show) and shown as
 * classic cards (type 0), as ModuleTimeLineNodeParser does for the items it moves.
 */
public class ItemTimeLineNodeParser extends ItemClassicNodeParser {

    @Override
    public ENode parseNode(ENode root, ENode node) {
        ENode result = super.parseNode(root, node);
        if (node != null && node.isItemNode()) {
            // The type changes after super, so the classic parse still ran with the original type.
            // Non-item nodes keep their type.
            node.type = String.valueOf(0);
        }
        return result;
    }
}
