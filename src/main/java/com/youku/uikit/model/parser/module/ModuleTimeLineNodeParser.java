/*
 * Reshapes a module whose first child holds items by building a "timeLine" component from copies
 * of those items and inserting it as the module's first child. parseNode does this at most once:
 * hasNodeParsed treats any module with two or more children as done, so a later call returns the
 * node unchanged.
 */
package com.youku.uikit.model.parser.module;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;

public class ModuleTimeLineNodeParser extends ModuleClassicNodeParser {

    /**
     * A module that already arrived with two or more children also counts as parsed, even though
     * no timeline was added to it.
     */
    public final boolean hasNodeParsed(ENode moduleNode) {
        return moduleNode != null
                && moduleNode.hasNodes() && moduleNode.nodes.size() > 1;
    }

    @Override
    public ENode parseNode(ENode container, ENode component) {
        if (!component.isModuleNode() || !component.hasNodes()) {
            return component;
        }

        if (component.nodes.get(0).hasNodes()) {
            if (hasNodeParsed(component)) {
                return component;
            }

            ENode clsNode = new ENode();
            clsNode.level = 2;
            clsNode.type = "timeLine";

            clsNode.data = new EData();
            clsNode.data.s_data = new EComponentClassicData();

            clsNode.nodes = new ArrayList<>();
            clsNode.parent = component;

            for (ENode tmpItemNode : component.nodes.get(0).nodes) {
                // The source item is relabelled with type "0" in place; its layout and classic
                // data are only read.
                tmpItemNode.type = String.valueOf(0);

                ENode itemNode = new ENode();
                itemNode.level = 3;
                itemNode.type = String.valueOf(1005);
                // Every generated item gets the same id, "1005_i", built from its type.
                itemNode.id = itemNode.type + "_i";
                // The layout is built from the source item's layout and then given a fixed height
                // of 82.
                itemNode.layout = new ELayout(tmpItemNode.layout);
                itemNode.layout.height = 82;
                itemNode.parent = clsNode;

                itemNode.data = new EData();
                EItemClassicData timeLineItemData = new EItemClassicData();
                itemNode.data.s_data = timeLineItemData;

                if (tmpItemNode.data != null && tmpItemNode.data.s_data instanceof EItemClassicData) {
                    EItemClassicData cData = (EItemClassicData) tmpItemNode.data.s_data;
                    timeLineItemData.bgPic = cData.bgPic;
                    timeLineItemData.focusPic = cData.focusPic;
                    timeLineItemData.extra = cData.extra;
                    timeLineItemData.timeLine = cData.timeLine;
                }
                clsNode.addNode(itemNode);
            }

            // Inserting at index 0 moves the original first child to index 1, which is what makes
            // hasNodeParsed stop later passes.
            component.addNode(0, clsNode);
        }
        return component;
    }
}
