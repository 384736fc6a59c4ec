/*
 * Splits a category-tag component into consecutive level-2 components of type 0, each holding at
 * most MAX_NUM_ITEM items. The new components are placed where the original stood in its parent,
 * and each item gets the fixed layout for its slot in the row. The original component is removed
 * from the tree but still returned.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频筛选标签——A
 */
public class ComponentCategoryTagNodeParser extends ComponentClassicNodeParser {
    public static final List<ELayout> LAYOUTS = new ArrayList<ELayout>() {{
        add(new ELayout(0, 0, 248, 248));
        add(new ELayout(296, 0, 248, 248));
        add(new ELayout(592, 0, 248, 248));
        add(new ELayout(888, 0, 248, 248));
        add(new ELayout(1184, 0, 248, 248));
        add(new ELayout(1480, 0, 248, 248));
    }};

    /**
     * Must not exceed LAYOUTS.size(), since each item's layout is read from LAYOUTS by its slot
     * index.
     */
    public int MAX_NUM_ITEM = 6;    // 每个容器的最大 Item 数量

    /**
     * @param pageNode       传入的父节点
     * @param componentNode  传入的一级容器节点
     * @return 一级容器节点被拆分了，并不会对一级容器做处理
     */
    @Override
    public ENode parseNode(ENode pageNode, ENode componentNode) {
        // Needs a parent, which PageNodeParser.parseModuleChildren sets before the component
        // parser runs.
        if (null != componentNode.parent && componentNode.isComponentNode()) {
            List<ENode> itemNodes = componentNode.nodes;
            int totalItemComponentNodes = itemNodes.size();
            // Ceiling division: 14 items give 14 / 6 = 2 with remainder 2, so 3 components holding
            // 6, 6 and 2 items, taken from indices 0-5, 6-11 and 12-13.
            int totalComponentNodes = totalItemComponentNodes / MAX_NUM_ITEM;
            int remainderItems = totalItemComponentNodes % MAX_NUM_ITEM;
            if (remainderItems > 0) {
                totalComponentNodes++;
            }

            if (UIKitConfig.isDebugMode()) {
                Log.d("ComponentCategoryTagNodeParser", "handle CategoryTagComponent, component count: " + totalComponentNodes);
            }

            // 为每个组件添加item节点
            int parentComponentPos = componentNode.getPosInParent();
            componentNode.parent.nodes.remove(componentNode);
            for (int i = 0; i < totalComponentNodes; i++) {
                ENode componentNodeEva = new ENode();
                componentNodeEva.level = 2;
                componentNodeEva.type = "0";
                // All split components share the original data and report objects instead of
                // copies.
                componentNodeEva.data = componentNode.data;
                componentNodeEva.report = componentNode.report;
                int itemCount = (remainderItems > 0 && i == totalComponentNodes - 1) ? remainderItems : MAX_NUM_ITEM;
                for (int index = 0; index < itemCount; index++) {
                    ENode itemNode = itemNodes.get(i * MAX_NUM_ITEM + index);
                    itemNode.layout = new ELayout(LAYOUTS.get(index));
                    componentNodeEva.addNode(itemNode);
                }
                // The position was captured before the removal, so the new components fill the
                // original slot in order.
                componentNode.parent.addNode(parentComponentPos++, componentNodeEva);
            }

        }
        return componentNode;
    }

}
