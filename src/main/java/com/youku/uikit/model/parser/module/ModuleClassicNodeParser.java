/*
 * Base module parser. parseData and parseStyle convert a module node's raw data and style into the
 * classic module types and return the same objects. parseNode returns the node unchanged.
 */
package com.youku.uikit.model.parser.module;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.uikit.model.entity.module.EModuleClassicData;
import com.youku.uikit.model.entity.module.EModuleStyle;
import com.youku.uikit.model.parser.BaseNodeParser;

/**
 * Parses module data and style into the classic types. Its parseNode leaves the structure
 * unchanged, and subclasses restructure it.
 */
public class ModuleClassicNodeParser extends BaseNodeParser {
    @Override
    public EData parseData(ENode moduleNode) {
        // Only module nodes are converted. Any other node gets its data back untouched, and a null
        // node gives null.
        if (null != moduleNode && moduleNode.isModuleNode()) {
            EData moduleData = moduleNode.data;
            if (null != moduleData) {
                // The return value of parse is not used; the node's existing EData object is the
                // one returned.
                moduleData.parse(EModuleClassicData.class);
            }
            return moduleData;
        }
        return moduleNode != null ? moduleNode.data : null;
    }

    @Override
    public EStyle parseStyle(ENode moduleNode) {
        // The same rule as parseData applies: the style is converted only for module nodes.
        if (null != moduleNode && moduleNode.isModuleNode()) {
            EStyle moduleStyle = moduleNode.style;
            if (null != moduleStyle) {
                moduleStyle.parse(EModuleStyle.class);
            }
            return moduleStyle;
        }
        return moduleNode != null ? moduleNode.style : null;
    }

    @Override
    public ENode parseNode(ENode pageNode, ENode moduleNode) {
        // Subclasses override this to restructure the node, while data and style parsing stay
        // shared.
        return moduleNode;
    }
}
