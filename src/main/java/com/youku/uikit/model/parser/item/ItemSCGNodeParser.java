/*
 * Runs the classic item parse on the item, then walks its direct children. Each child gets its
 * parent link, an item level when it has a negative one, and classic data and style. Grandchildren
 * are not visited.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * Parser of the SCG items (a video with its highlights, type 41) and of the play lists (type 55):
 * the item is parsed as a classic item, and so are its child nodes, the highlights or the videos
 * of the list, which the item shows itself.
 */
public class ItemSCGNodeParser extends ItemClassicNodeParser {

    @Override
    public ENode parseNode(ENode root, ENode node) {
        // The returned node is the one from the parent parse; the children are only changed in
        // place.
        ENode result = super.parseNode(root, node);
        if (node != null && node.isItemNode() && node.hasNodes()) {
            for (ENode child : node.nodes) {
                // Null children are skipped, so one missing child does not stop the rest.
                if (child == null) {
                    continue;
                }
                // The parent link is set even on children that end up not being parsed as items.
                child.parent = node;
                // The children hang under an item, so they are item nodes too.
                if (child.level < 0) {
                    child.level = ENode.NODE_LEVEL_ITEM;
                }
                if (child.isItemNode()) {
                    child.data = parseData(child);
                    child.style = parseStyle(child);
                }
            }
        }
        return result;
    }
}
