/*
 * Retypes the SCG video items and then lets the Head4K parsing move them under the flexible list
 * container. The parent parser builds the container in the same way as for every head component.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * SCG列表组件.
 * The component's items are moved under one flexible list item (type 1038) that shows the whole
 * component as a row; its SCG videos (type 143) become the flexible SCG cards of that list (type
 * 1039), which widen on focus.
 */
public class ComponentSCGListNodeParser extends ComponentHead4KNodeParser {

    public static final String ITEM_TYPE_VIDEO_SCG = String.valueOf(143);
    public static final String ITEM_TYPE_VIDEO_SCG_FLEX = String.valueOf(1039);

    @Override
    public String getSecondaryType() {
        return String.valueOf(1038);
    }

    @Override
    public ENode parseNode(ENode pageNode, ENode componentNode) {
        // Retyping happens only for a component that has items and has not been parsed yet, so
        // nodes already moved by an earlier parse are never touched again.
        if (componentNode.isComponentNode() && !hasNodeParsed(componentNode) && componentNode.hasNodes()) {
            for (ENode itemNode : componentNode.nodes) {
                // Other item types keep their type; only "143" becomes "1039".
                if (itemNode != null && ITEM_TYPE_VIDEO_SCG.equals(itemNode.type)) {
                    itemNode.type = ITEM_TYPE_VIDEO_SCG_FLEX;
                }
            }
        }
        // super runs in every case, so non-component and already-parsed nodes still get the base
        // handling.
        return super.parseNode(pageNode, componentNode);
    }
}
