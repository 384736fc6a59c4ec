/*
 * Wraps the items of a 4K channel carousel component under one new level-3 container. When it
 * wraps, it writes a report on the component listing each wrapped item's properties with its
 * position. getSecondaryType and createSecondaryData are the overridable points that set the
 * container's type and data, so subclasses can reuse the wrapping and reporting with other values.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.EData;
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

// 4K专属频道——轮播
public class ComponentHead4KNodeParser extends ComponentClassicNodeParser implements IReportParser {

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
                // When this runs from parseNode, the first child is the secondary container, so
                // the loop reads the carousel items inside it.
                ENode head4KNode = itemNodes.get(0);//第一个拿出来加report
                List<ConcurrentHashMap<String, String>> itemPropertiesList = new ArrayList<>();
                if (null != head4KNode.nodes) {
                    for (int i = 0; i < head4KNode.nodes.size(); ++i) {
                        ENode itemNode = head4KNode.nodes.get(i);
                        if (itemNode != null) {
                            ConcurrentHashMap<String, String> itemProperties = BusinessReporter.getItemProperties(itemNode, true);

                            // p is the loop index, so a null item leaves a gap: items at 0 and 2
                            // with null at 1 give p values 0 and 2.
                            MapUtils.putValue(itemProperties, "p", i);
                            itemPropertiesList.add(itemProperties);
                        }
                    }
                }
                if (itemPropertiesList.size() > 0) {
                    // Stored as a single JSON array string, and only when at least one item was
                    // found.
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
        // Returns true whenever the first child has children, whether that child is a secondary
        // container or an item.
        return null != componentNode && componentNode.hasNodes() && componentNode.nodes.get(0).hasNodes();
    }

    /**
     * The item type of the secondary container, which decides the item that shows the component.
     */
    public String getSecondaryType() {
        return String.valueOf(1010);
    }

    /**
     * A fresh instance on each call, so each secondary container has its own data object.
     */
    public EItemClassicData createSecondaryData() {
        return new EItemClassicData();
    }

    /**
     * 插入一个二级容器，把一级容器下的内容作为二级容器渲染，保证一级容器报文的报文体现了二级容器的特性
     */
    @Override
    public ENode parseNode(ENode pageNode, ENode componentNode) {
        if (componentNode.isComponentNode()) {
            if (hasNodeParsed(componentNode)) {
                return componentNode;
            }
            ENode secComponent = new ENode();
            secComponent.level = 3;
            // The items move under a level-3 node of getSecondaryType() (1010 here). The report is
            // adjusted only when the wrapping happens on this call.
            secComponent.type = getSecondaryType();
            secComponent.data = new EData();
            secComponent.data.s_data = createSecondaryData();
            secComponent.addAll(componentNode.nodes);
            secComponent.parent = componentNode;
            // 一个一级组件一个二级组件，担心一级组件上报二级组件数据，所以清空数据
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(secComponent);
            adjustReport(componentNode);
        }
        return componentNode;
    }

}
