/*
 * Module node parser that rewrites, in every component of a module, each item whose type is "0" to
 * the type "4000". It marks nothing on the node; instead, hasNodeParsed treats a module as already
 * parsed when the first item of its first component already carries "4000".
 */
package c.o.e.a.h.h.parser;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;

public class ComponentTypeRemapParser extends ModuleClassicNodeParser {

    /**
     * The string "4000", assigned to remapped items and checked by hasNodeParsed.
     */
    public static final String TYPE_COMPONENT_BANNER = String.valueOf(4000);

    // Items of type 0 are switched to the banner type
    public final void remapComponentTypes(ENode componentNode) {
        // Non-component nodes and components with no items are left unchanged.
        if (!componentNode.isComponentNode() || !componentNode.hasNodes()) {
            return;
        }
        for (ENode childNode : componentNode.nodes) {
            String type = String.valueOf(childNode.type);
            if (String.valueOf(0).equals(type)) {
                childNode.type = TYPE_COMPONENT_BANNER;
            }
        }
    }

    /**
     * Only the first item of the first component is inspected. If that item was not originally of
     * type "0", the check stays false and the remap runs again, but a second run changes nothing
     * further.
     */
    public final boolean hasNodeParsed(ENode moduleNode) {
        return moduleNode.hasNodes() // ComponentNodes
                && moduleNode.nodes.get(0).hasNodes() // ItemNodes
                && TYPE_COMPONENT_BANNER.equals(moduleNode.nodes.get(0).
                nodes.get(0).type);
    }

    @Override
    public ENode parseNode(ENode parent, ENode node) {
        if (node.isModuleNode() && node.hasNodes() && !hasNodeParsed(node)) {
            for (ENode childNode : node.nodes) {
                remapComponentTypes(childNode);
            }
        }
        // The same node instance is returned, modified in place.
        return node;
    }
}
