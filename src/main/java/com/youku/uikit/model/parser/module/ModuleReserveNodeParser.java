/*
 * Relabels every component node of a module as a reserve component and returns the same module
 * node, changed in place; item nodes and their types are left untouched.
 */
package com.youku.uikit.model.parser.module;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * 直播预约模块: its components are shown as reserve rows (component type "reserve", with the
 * reserve spacing); the items keep their own types (the live reserve cards and buttons).
 */
public class ModuleReserveNodeParser extends ModuleClassicNodeParser {

    public static final String COMPONENT_TYPE_RESERVE = "reserve";

    @Override
    public ENode parseNode(ENode pageNode, ENode moduleNode) {
        // A null, non-module or empty node is passed back as it came.
        if (moduleNode == null || !moduleNode.isModuleNode() || !moduleNode.hasNodes()) {
            return moduleNode;
        }
        for (ENode componentNode : moduleNode.nodes) {
            // Null entries and nodes that are not components are skipped.
            if (componentNode != null && componentNode.isComponentNode()) {
                componentNode.type = COMPONENT_TYPE_RESERVE;
            }
        }
        return moduleNode;
    }
}
