/*
 * Rebuilds a module node's children into a single level-2 head node holding one line node, and
 * attaches reporting properties for every item. parseNode first records report properties from the
 * original two-level structure. It then builds the head and line, moves the children into the line
 * through parseItemNode, clears the module's list and adds the head. Finally it writes the
 * recorded property list into the head's report map. itemPropertyList and mRightsNode are instance
 * fields that each parse overwrites.
 */
package com.youku.tv.usercenter.uikit.parser;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.IReportParser;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleUserCenterHeadParser extends ModuleClassicNodeParser implements IReportParser {

    /**
     * Container for the third and later children, created on demand and reset to null at the start
     * of each parseItemNode.
     */
    public ENode mRightsNode;
    /**
     * Filled by adjustReportPreParse and read by adjustReport; holds one property map per non-null
     * item.
     */
    public List<Map<String, String>> itemPropertyList = new ArrayList<>();

    /**
     * Walks module, then line, then item, and numbers non-null items from 1 in traversal order
     * under key "p". For example, lines of 2 and 3 items give p = 1..5. The list is cleared first
     * so a reparse does not append to old entries, and null lines or items are skipped without
     * advancing the count.
     */
    private void adjustReportPreParse(ENode headNode) {
        itemPropertyList.clear();
        if (headNode == null || headNode.nodes == null || headNode.nodes.isEmpty()) {
            return;
        }
        int size = headNode.nodes.size();
        int location = 0;
        for (int i = 0; i < size; i++) {
            ENode linesNode = headNode.nodes.get(i);
            if (linesNode == null || linesNode.nodes == null || linesNode.nodes.isEmpty()) {
                continue;
            }
            int smallSize = linesNode.nodes.size();
            for (int j = 0; j < smallSize; j++) {
                ENode itemNode = linesNode.nodes.get(j);
                if (itemNode == null) {
                    continue;
                }

                location++;
                ConcurrentHashMap<String, String> props = BusinessReporter.getItemProperties(itemNode, true);
                MapUtils.putValue(props, "p", location);
                itemPropertyList.add(props);
            }
        }
    }

    /**
     * Builds the container for children beyond the second, with fresh empty data, layout and
     * report objects.
     */
    private void createRightsNode() {
        mRightsNode = new ENode();
        mRightsNode.level = 3;
        mRightsNode.type = String.valueOf(2009);
        mRightsNode.data = new EData();
        mRightsNode.data.s_data = new EItemClassicData();
        mRightsNode.layout = new ELayout();
        mRightsNode.report = new EReport();
    }

    // Returns the spm-cnt part from the second dot up to the third dot.
    private String getReplaceSmpCnt(ENode itemNode) {
        String smpCnt = itemNode.report.xJsonObject.optString("spm-cnt");
        smpCnt.split(".");

        int first = smpCnt.indexOf(".");
        int second = smpCnt.indexOf(".", first + 1);
        int third = smpCnt.indexOf(".", second + 1);
        return smpCnt.substring(second, third);
    }

    /**
     * Writes only when the node is a component with children and at least one item was recorded.
     * The list is serialized to JSON under "itempropertylist" in the node's report map, and the
     * report is created if it is absent.
     */
    @Override
    public void adjustReport(ENode module) {
        if (module.isComponentNode() && module.hasNodes()){
            if (module.report == null){
                module.report = new EReport();
            }
            Map map = module.report.getMap();
            if (itemPropertyList.size() > 0){
                map.put("itempropertylist", XJson.getGlobalInstance().toJson(itemPropertyList));
            }
        }
    }

    /**
     * Distributes the module's children by index. Children 0 and 1 are retyped and attached
     * directly to the line node, and every child from index 2 on is retyped "0" and collected
     * under one lazily created rights node. For example, five children give line = [c0, c1,
     * rights[c2, c3, c4]]. Expects moduleNode.nodes to be non-null.
     */
    public void parseItemNode(ENode itemNode, ENode moduleNode) {
        ArrayList<ENode> itemNodeList = moduleNode.nodes;
        int size = itemNodeList.size();
        // Reset so a rights node from an earlier parse is not reused.
        mRightsNode = null;

        for (int i = 0; i < size; i++) {
            ENode node = itemNodeList.get(i);
            if (i == 0) {
                node.level = 3;
                node.type = String.valueOf(2007);
                itemNode.addNode(node);
            }
            if (i == 1) {
                node.level = 3;
                node.type = String.valueOf(2008);
                itemNode.addNode(node);
            }
            if (i >= 2) {
                if (null == mRightsNode) {
                    createRightsNode();
                    itemNode.addNode(mRightsNode);
                }
                node.level = 3;
                node.type = "0";
                mRightsNode.addNode(node);
            }
        }
    }

    @Override
    public ENode parseNode(ENode parentNode, ENode moduleNode) {
        // A module without children is returned unchanged.
        if (!moduleNode.hasNodes()) {
            return moduleNode;
        }
        // Must run before the children are moved, because it reads the original module, line and
        // item structure.
        adjustReportPreParse(moduleNode);

        ENode headNode = new ENode();
        headNode.level = 2;
        headNode.type = "217";

        // The head reuses the first child's report object. If the first child or its report is
        // null, the module is returned without being restructured.
        if (null != moduleNode.nodes.get(0) && null != moduleNode.nodes.get(0).report) {
            headNode.report = moduleNode.nodes.get(0).report;
            headNode.report.getMap();
        } else {
            return moduleNode;
        }

        ENode lineNode = new ENode();
        lineNode.level = 3;
        lineNode.type = String.valueOf(2006);
        lineNode.parent = headNode;
        lineNode.data = new EData();
        lineNode.data.s_data = new EItemClassicData();
        lineNode.layout = new ELayout();
        lineNode.report = new EReport();
        headNode.addNode(lineNode);

        parseItemNode(lineNode, moduleNode);
        headNode.parent = moduleNode;

        // Cleared only after parseItemNode, which reads moduleNode.nodes; the children now belong
        // to the line node.
        moduleNode.nodes.clear();
        moduleNode.addNode(headNode);

        // Called on the head rather than the module, so the property list lands in the head's
        // report, which is the first child's report object.
        adjustReport(headNode);

        return moduleNode;
    }
}
