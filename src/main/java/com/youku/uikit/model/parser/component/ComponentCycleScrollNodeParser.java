/*
 * Works like the cycle-scroll head parser but with type 1030 for the new level-3 container and
 * every item retyped to 1031. All items of the component are moved under that container, which
 * becomes the component's only child.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页长连轮播
 */
public class ComponentCycleScrollNodeParser extends ComponentClassicNodeParser {
    /**
     * 保证二级容器的唯一性，如果存在就不需要再次创建
     *
     * @return 二级容器已存在
     */
    public final boolean hasNodeParsed(ENode componentNode) {
        // Checked on the first child, so a component whose child is already a non-empty 1030
        // container is left alone on repeated parses.
        return null != componentNode && componentNode.hasNodes() && String.valueOf(1030).equals(componentNode.type);
    }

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
            secComponent.type = String.valueOf(1030);
            List<ENode> itemNodes = componentNode.nodes;
            // Items are retyped after PageNodeParser has already run their own parsers under their
            // original types.
            for (ENode itemNode : itemNodes) {
                itemNode.type = String.valueOf(1031);
            }
            secComponent.addAll(itemNodes);

            // 一个一级组件一个二级组件，担心一级组件上报二级组件数据，所以清空数据
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(secComponent);
        }
        return componentNode;
    }
}
