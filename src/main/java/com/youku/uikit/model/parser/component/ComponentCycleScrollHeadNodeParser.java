/*
 * Wraps all items of a cycle-scroll head component under one new level-3 child of type 1035 with
 * empty EItemClassicData, leaving the items' own types unchanged, and makes that child the
 * component's only child.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;

public class ComponentCycleScrollHeadNodeParser extends ComponentClassicNodeParser {
    /**
     * 保证二级容器的唯一性，如果存在就不需要再次创建
     *
     * @return 二级容器已存在
     */
    public final boolean hasNodeParsed(ENode componentNode) {
        // Called on the component's first child: a non-empty child of type 1035 means the wrap was
        // already done, so a second parse returns early.
        return null != componentNode && componentNode.hasNodes() && String.valueOf(1035).equals(componentNode.type);
    }

    /**
     * 插入一个二级容器，把一级容器下的内容作为二级容器渲染，保证一级容器报文的报文体现了二级容器的特性
     */
    @Override
    public ENode parseNode(ENode pageNode, ENode componentNode) {
        if (componentNode.isComponentNode() && componentNode.hasNodes()) {
            if (hasNodeParsed(componentNode.getChildByPos(0))) {
                return componentNode;
            }
            ENode secComponent = new ENode();
            secComponent.level = 3;
            secComponent.nodes = new ArrayList<>();
            secComponent.parent = componentNode;
            secComponent.data = new EData();
            secComponent.data.s_data = new EItemClassicData();
            secComponent.type = String.valueOf(1035);
            // The items go into the secondary container's list before the component's own list is
            // replaced.
            secComponent.addAll(componentNode.nodes);

            // 一个一级组件一个二级组件，担心一级组件上报二级组件数据，所以清空数据
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(secComponent);
        }
        return componentNode;
    }
}
