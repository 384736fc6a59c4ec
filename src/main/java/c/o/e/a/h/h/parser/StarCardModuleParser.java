/*
 * Module node parser that collapses a module's group nodes into one component of type "4111".
 * Items from "242" groups become cards. The first child of a "241" group becomes a title placed at
 * the front, with the group's second child attached beneath it. wrapStarItems then moves every
 * card under a single item node of type "4006", parses the title's extra as ExtraStar and sets the
 * remaining cards to type "0". parseNode swaps this component in for the module's children,
 * guarded by hasNodeParsed, and then runs the classic module parsing.
 */
package c.o.e.a.h.h.parser;

import android.text.TextUtils;

import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 星级卡片模块
 */
public class StarCardModuleParser extends ModuleClassicNodeParser {


    /**
     * Groups of any other type are ignored. For example, groups [242: A, B] and [241: T, I] yield
     * [T, A, B], with T holding I. With several "241" groups, each title is inserted at index 0,
     * so the last one comes first, and the last group's report is kept.
     */
    public final ENode buildStarCard(ENode node) {
        List<ENode> nodes = node.nodes;
        ArrayList<ENode> cardNodes = new ArrayList<>();
        EReport report = null;
        for (ENode groupNode : nodes) {
            if (TextUtils.equals("242", groupNode.type)) {
                if (groupNode.hasNodes()) {
                    cardNodes.addAll(groupNode.nodes);
                }
            } else if (TextUtils.equals("241", groupNode.type)) {
                if (groupNode.hasNodes()) {
                    ENode titleNode = groupNode.nodes.get(0);
                    cardNodes.add(0, titleNode);
                    report = groupNode.report;
                    if (groupNode.nodes.size() > 1) {
                        ENode iconNode = groupNode.nodes.get(1);
                        ArrayList<ENode> iconNodes = new ArrayList<>();
                        iconNodes.add(iconNode);
                        // Any existing children of the title are replaced by the single icon node.
                        titleNode.nodes = iconNodes;
                    }
                }
            }
        }
        ENode componentNode = new ENode();
        componentNode.parent = node;
        componentNode.type = "4111";
        componentNode.level = 2;
        componentNode.nodes = cardNodes;
        componentNode.data = new EData();
        componentNode.data.s_data = new EComponentClassicData();
        componentNode.report = report;
        wrapStarItems(componentNode);
        return componentNode;
    }

    /**
     * The component's card list is handed to a new level-3 item node, and the component then holds
     * only that node.
     */
    public final ENode wrapStarItems(ENode componentNode) {
        ENode groupItemNode = new ENode();
        groupItemNode.level = 3;
        groupItemNode.type = String.valueOf(4006);
        groupItemNode.data = new EData();
        groupItemNode.data.s_data = new EItemClassicData();
        groupItemNode.nodes = componentNode.nodes;
        groupItemNode.parent = componentNode;

        componentNode.nodes = new ArrayList<>();
        componentNode.addNode(groupItemNode);
        // Index 0 is treated as the title. Its extra is parsed only when it has data whose payload
        // is an EItemClassicData with a non-null extra; otherwise continue skips it. Every later
        // card is retyped to "0". With no "241" group, index 0 is an ordinary card and keeps its
        // type.
        for (int i = 0; i < groupItemNode.nodes.size(); i++) {
            ENode child = groupItemNode.nodes.get(i);
            if (i == 0) {
                if (child.data == null) continue;
                Serializable s_dataSet = child.data.s_data;
                if (!(s_dataSet instanceof EItemClassicData)) continue;
                if (((EItemClassicData) s_dataSet).extra != null) {
                    ((EItemClassicData) s_dataSet).extra.parse(ExtraStar.class);
                }
            } else {
                child.type = String.valueOf(0);
            }
        }
        return groupItemNode;
    }

    /**
     * A module counts as parsed once its first child has type "4111" and has children.
     */
    public final boolean hasNodeParsed(ENode moduleNode) {
        return moduleNode.hasNodes() // ComponentNodes
                && moduleNode.nodes.get(0) != null
                && moduleNode.nodes.get(0).hasNodes() // ItemNodes
                && "4111".equals(moduleNode.nodes.get(0).type);
    }

    @Override
    public ENode parseNode(ENode parent, ENode node) {
        if (node.isModuleNode() && node.hasNodes() && !hasNodeParsed(node)) {
            ENode componentNode = buildStarCard(node);
            // The module's existing child list is cleared and refilled in place, leaving the built
            // component as its only child.
            node.nodes.clear();
            node.nodes.add(componentNode);
        }
        super.parseNode(parent, node);
        return node;
    }
}
