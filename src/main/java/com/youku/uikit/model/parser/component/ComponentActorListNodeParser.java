/*
 * Rewraps an actor-list component so its items sit under one new level-3 node of type 1012, each
 * item retyped to 1014 with a 248 by 320 layout. It then writes a report on the component listing
 * every wrapped item's properties. The wrap is skipped when the component has no items or its
 * first child already has children, which keeps a repeated parse from nesting twice.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.IReportParser;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 演员列表
public class ComponentActorListNodeParser extends ComponentClassicNodeParser implements IReportParser {
    /**
     * 调整模块的上报
     *
     * @param componentNode 一般为传入的 node 本身
     */
    @Override
    public void adjustReport(ENode componentNode) {
        if (componentNode.isComponentNode()) {
            if (componentNode.hasNodes()) {
                if (componentNode.report == null) {
                    componentNode.report = new EReport();
                }
                Map<String, String> mapReport = componentNode.report.getMap();
                ArrayList<ENode> itemNodes = componentNode.nodes;
                // After parseNode, the first child is the secondary container, so its children are
                // the actual actor items.
                ENode actorListNode = itemNodes.get(0);//第一个拿出来加report
                List<ConcurrentHashMap<String, String>> itemPropertiesList = new ArrayList<>();
                if (null != actorListNode.nodes) {
                    for (int i = 0; i < actorListNode.nodes.size(); ++i) {
                        ENode itemNode = actorListNode.nodes.get(i);
                        if (itemNode != null) {
                            ConcurrentHashMap<String, String> itemProperties = BusinessReporter.getItemProperties(itemNode, true);

                            // p records the item's index in the container, null slots included, so
                            // positions match the list even when some entries are skipped.
                            MapUtils.putValue(itemProperties, "p", i);
                            itemPropertiesList.add(itemProperties);
                        }
                    }
                }
                if (itemPropertiesList.size() > 0) {
                    // The whole list is stored as one JSON string under itempropertylist; with no
                    // items the report map gets no such key.
                    mapReport.put("itempropertylist", XJson.getGlobalInstance().toJson(itemPropertiesList));
                }
            }
        }

    }

    /**
     * 保证二级容器的唯一性，如果存在就不需要再次创建
     *
     * @return 二级容器已存在
     */
    public final boolean hasNodeParsed(ENode componentNode) {
        return null != componentNode && componentNode.hasNodes() && componentNode.nodes.get(0).hasNodes();
    }

    /**
     * 插入一个二级容器，把一级容器下的内容作为二级容器渲染，保证一级容器报文的报文体现了二级容器的特性
     */
    @Override
    public ENode parseNode(ENode pageNode, ENode componentNode) {
        if (componentNode.isComponentNode()) {
            // A component with no children, or one already wrapped, is returned without its report
            // being adjusted again.
            if (!componentNode.hasNodes() || hasNodeParsed(componentNode)) {
                return componentNode;
            }
            ENode secComponent = new ENode();
            secComponent.level = 3;
            secComponent.type = String.valueOf(1012);
            for (ENode itemNode : componentNode.nodes) {
                itemNode.type = String.valueOf(1014);
                itemNode.layout = new ELayout(0, 0, 248, 320);
            }
            secComponent.data = new EData();
            secComponent.data.s_data = new EItemClassicData();
            // The item list is moved, not copied: the secondary container takes the same list
            // object and the component then gets a fresh list.
            secComponent.nodes = componentNode.nodes;
            secComponent.parent = componentNode;
            // 一个一级组件一个二级组件，担心一级组件上报二级组件数据，所以清空数据
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(secComponent);
        }
        adjustReport(componentNode);// 调整模块的reporter
        return componentNode;
    }

}
