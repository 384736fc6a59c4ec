/*
 * Module node parser that moves all items of each component under one synthetic item node of type
 * "4001", then runs the classic module parsing. hasNodeParsed detects an earlier wrap by finding
 * that type on the first child of the first component, which prevents nesting a second wrapper.
 */
package c.o.e.a.h.h.parser;

import android.util.Log;

import child.lifecycle.AppConfig;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;

import java.util.ArrayList;

public class PbBannerModuleParser extends ModuleClassicNodeParser {
    public static final String TYPE_PB_BANNER = String.valueOf(4001);

    /**
     * The wrapper gets the fixed id "pb_banner", level 3 and an empty EItemClassicData payload.
     */
    public final void wrapPbBanner(ENode componentNode) {
        if (!componentNode.isComponentNode() || !componentNode.hasNodes()) {
            return;
        }

        ArrayList<ENode> itemNodes = componentNode.nodes;
        if (AppConfig.DEBUG)
            Log.d("ModuleChildPbParser", "parse pb banner size:" + itemNodes.size());
        ENode pbBannerNode = new ENode();
        pbBannerNode.id = "pb_banner";
        pbBannerNode.type = TYPE_PB_BANNER;
        pbBannerNode.level = 3;
        pbBannerNode.parent = componentNode;
        // The component's original list object is handed to the wrapper as-is, so the wrapper's
        // children are exactly the old items, in their original order.
        pbBannerNode.nodes = itemNodes;

        pbBannerNode.data = new EData();
        pbBannerNode.data.s_data = new EItemClassicData();

        // The component ends up with a single child, the wrapper.
        componentNode.nodes = new ArrayList<>();
        componentNode.nodes.add(pbBannerNode);

        // Each item's parent is repointed to the wrapper so upward links match the new tree.
        for (ENode child : itemNodes) {
            child.parent = pbBannerNode;
        }
    }

    public final boolean hasNodeParsed(ENode moduleNode) {
        return moduleNode.hasNodes() // ComponentNodes
                && moduleNode.nodes.get(0) != null
                && moduleNode.nodes.get(0).hasNodes() // ItemNodes
                && TYPE_PB_BANNER.equals(moduleNode.nodes.get(0).
                nodes.get(0).type);
    }

    @Override
    public ENode parseNode(ENode parent, ENode node) {
        if (node.isModuleNode() && node.hasNodes() && !hasNodeParsed(node)) {
            for (ENode childNode : node.nodes) {
                wrapPbBanner(childNode);
            }
        }

        // The superclass parse runs whether or not wrapping happened.
        super.parseNode(parent, node);
        return node;
    }
}
