/*
 * Module node parser that restructures each component so its top-level children are only the group
 * nodes of type "84". Items of type "0" or "112" are moved under the nearest preceding group, with
 * their margins made relative to that group. hasNodeParsed skips modules whose first component's
 * first child already has children of its own.
 */
package c.o.e.a.h.h.parser;

import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;

import java.util.ArrayList;

public class ModuleGroupParser extends ModuleClassicNodeParser {

    // Items following a group node (type 84) are moved into that group, with margins relative to it
    public final void groupNodes(ENode componentNode) {
        if (!componentNode.isComponentNode() || !componentNode.hasNodes()) {
            return;
        }
        // Items that come before any group, and items of any other type, are not copied into the
        // new list, so they drop out of the component.
        ArrayList<ENode> srcNodes = componentNode.nodes;

        ArrayList<ENode> destNodes = new ArrayList<>();
        ENode groupNode = null;
        for (ENode childNode : srcNodes) {
            String type = String.valueOf(childNode.type);
            if (String.valueOf(84).equals(type)) {
                // Any children the group node arrived with are discarded and replaced by the
                // grouped items.
                childNode.nodes = new ArrayList<>();
                destNodes.add(childNode);
                groupNode = childNode;
            } else if ((String.valueOf(0).equals(type)
                    || String.valueOf(112).equals(type)) && groupNode != null) {
                ELayout layout = childNode.layout;
                ELayout groupLayout = groupNode.layout;
                // Margins become offsets from the group; for example, item left 130 with group
                // left 100 gives 30. The item's layout is modified in place.
                layout.marginLeft = layout.marginLeft - groupLayout.marginLeft;
                layout.marginTop = layout.marginTop - groupLayout.marginTop;
                groupNode.nodes.add(childNode);
            }
        }
        componentNode.nodes = destNodes;
    }

    /**
     * The first entry of each component is a group after grouping, so the check assumes work was
     * done once that group holds at least one item.
     */
    public final boolean hasNodeParsed(ENode moduleNode) {
        return moduleNode.hasNodes() // ComponentNodes
                && moduleNode.nodes.get(0).hasNodes() // ItemNodes
                && moduleNode.nodes.get(0).nodes.get(0).hasNodes(); // GroupNodes
    }

    @Override
    public ENode parseNode(ENode parent, ENode node) {
        if (node.isModuleNode() && node.hasNodes() && !hasNodeParsed(node)) {
            for (ENode childNode : node.nodes) {
                groupNodes(childNode);
            }
        }
        return node;
    }
}
