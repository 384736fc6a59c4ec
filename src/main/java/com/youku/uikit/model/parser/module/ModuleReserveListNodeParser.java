/*
 * Wraps each module component in the same way as the category list parser, but with no height.
 * Each component's items are retyped as reserve content cards and handed to createListItemNode to
 * build one reserve list item with height 0. The component then becomes a scroll component holding
 * only that item.
 */
package com.youku.uikit.model.parser.module;

import com.youku.raptor.framework.model.entity.ENode;

import java.util.ArrayList;

/**
 * 新版直播预约模块: every component of the module becomes one scrolling row of reserve cards. The
 * component turns into a "scroll" component holding a single reserve list item (type 1025) whose
 * children are the component's items as reserve content cards (type 1026: the video with its
 * reserve button).
 */
public class ModuleReserveListNodeParser extends ModuleClassicNodeParser {

    public static final String ITEM_TYPE_RESERVE_LIST = String.valueOf(1025);
    public static final String ITEM_TYPE_RESERVE_LIST_CONTENT = String.valueOf(1026);

    @Override
    public ENode parseNode(ENode pageNode, ENode moduleNode) {
        // Non-modules and modules without components are returned as they are.
        if (moduleNode == null || !moduleNode.isModuleNode() || !moduleNode.hasNodes()) {
            return moduleNode;
        }
        for (ENode componentNode : moduleNode.nodes) {
            // Skipping scroll components keeps a repeated parse from nesting one list item inside
            // another.
            if (componentNode == null || !componentNode.hasNodes()
                    || ModuleScrollNodeParser.COMPONENT_TYPE_SCROLL.equals(componentNode.type)) {
                continue;
            }
            for (ENode itemNode : componentNode.nodes) {
                if (itemNode != null) {
                    // Every non-null item is retyped, whatever its original type.
                    itemNode.type = ITEM_TYPE_RESERVE_LIST_CONTENT;
                }
            }
            ENode listNode = ModuleScrollNodeParser.createListItemNode(ITEM_TYPE_RESERVE_LIST,
                    componentNode, componentNode.nodes, 0);
            componentNode.type = ModuleScrollNodeParser.COMPONENT_TYPE_SCROLL;
            // A new list is assigned instead of clearing the one passed to createListItemNode.
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(listNode);
        }
        return moduleNode;
    }
}
