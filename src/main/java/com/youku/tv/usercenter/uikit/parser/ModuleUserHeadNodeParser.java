/*
 * Reshapes a module whose children are rows of items into one level-2 head node with a single line
 * node, grouping the items into user, fun and member containers. parseNode builds the head and
 * line. parseItemNode sorts items from the first two rows into the containers and rewrites each
 * item's spm. adjustReport then stores a numbered property list, and the module's children are
 * replaced by the head. parseNode is synchronized, and parseItemNode keeps its containers in
 * instance fields that each call resets.
 */
package com.youku.tv.usercenter.uikit.parser;

import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleUserHeadNodeParser extends ModuleClassicNodeParser {

    public String TAG = "ModuleUserHeadNode";
    /**
     * Only the first MAXLINE rows of the module are read; later rows are dropped.
     */
    public int MAXLINE = 2;
    /**
     * Containers for the current parse, reset to null at the start of parseItemNode.
     */
    public ENode userCountNode;
    public ENode funNode;
    public ENode memberNode;

    /**
     * The string forms of these values become the ids of generated container nodes.
     */
    public static final int TYPE_USER = 100000;
    public static final int TYPE_FUN = 100001;
    public static final int TYPE_VIP = 100002;
    public static final int TYPE_MEMBER = 100003;


    /**
     * Creates a container of type "0" whose id is the given type string, with empty data, layout
     * and report objects. It links to the parent only through its parent field; the caller adds it
     * to the parent.
     */
    private ENode generateNode(ENode parent, String type) {
        ENode node = new ENode();
        node.id = type;
        node.type = "0";
        node.parent = parent;
        node.data = new EData();
        node.data.s_data = new EItemClassicData();
        node.layout = new ELayout();
        node.report = new EReport();
        return node;
    }

    // Returns the spm-cnt part from the second dot up to the third dot.
    private String getReplaceSmpCnt(ENode itemNode) {
        // Returns "" when the node, its report or its JSON is missing, and returns the raw value
        // when spm-cnt is empty. For example, "a.b.c.d" gives first=1, second=3, third=5 and
        // returns substring(3,5) = ".c", which keeps the leading dot.
        if (itemNode != null && itemNode.report != null && itemNode.report.xJsonObject != null) {
            String smpCnt = itemNode.report.xJsonObject.optString("spm-cnt");
            if (!TextUtils.isEmpty(smpCnt)) {
                smpCnt.split(".");
                int first = smpCnt.indexOf(".");
                int second = smpCnt.indexOf(".", first + 1);
                int third = smpCnt.indexOf(".", second + 1);
                return smpCnt.substring(second, third);
            }
            return smpCnt;
        }
        return "";
    }

    private boolean hasNodeParsed(ENode userHeadNode) {
        return userHeadNode != null && userHeadNode.hasNodes() && userHeadNode.nodes.size() > 2;
    }

    // Keeps the spm-cnt up to its second dot, then appends the given part and the position.
    private String replaceSmpCnt(ENode itemNode, int i, String spmCnt) {
        // Returns "" when the node, its report or its JSON is missing. For example, spm-cnt
        // "a.b.c.d" with part ".x" and position 3 keeps "a.b" (second=3) and yields "a.b.x.3".
        if (itemNode != null && itemNode.report != null && itemNode.report.xJsonObject != null) {
            String smpCnt = itemNode.report.xJsonObject.optString("spm-cnt");
            if (!TextUtils.isEmpty(smpCnt)) {
                int first = smpCnt.indexOf(".");
                int second = smpCnt.indexOf(".", first + 1);
                StringBuffer s = new StringBuffer();
                s.append(smpCnt.substring(0, second));
                s.append(spmCnt);
                s.append(".");
                s.append(i);
                return s.toString();
            }
            return smpCnt;
        }
        return "";
    }

    /**
     * Here module is the head node and headNode is the line node, so each line in the loop is a
     * user, fun or member container and each item is an original item. Non-null items are numbered
     * from 0 under key "p"; for example, user[u] and fun[f1, f2] give p = 0, 1, 2. The JSON list
     * goes under "itempropertylist" in the head's report.
     */
    public void adjustReport(ENode module, ENode headNode) {
        if (module.report == null) {
            module.report = new EReport();
        }
        Map report = module.report.getMap();

        List<Map<String, String>> itemPropertyList = new ArrayList<>();
        int s = 0;
        int size = headNode.nodes.size();
        for (int i = 0; i < size; i++) {
            ENode lineNode = headNode.nodes.get(i);
            int smallSize = lineNode.nodes.size();
            for (int j = 0; j < smallSize; j++) {
                ENode itemNode = lineNode.nodes.get(j);
                if (itemNode == null) {
                    continue;
                }
                ConcurrentHashMap<String, String> props = BusinessReporter.getItemProperties(itemNode, true);
                MapUtils.putValue(props, "p", s);
                itemPropertyList.add(props);
                s++;
            }
        }

        if (itemPropertyList.size() > 0){
            report.put("itempropertylist", XJson.getGlobalInstance().toJson(itemPropertyList));
        }
    }

    /**
     * Item 0 of row 0 goes into a user container and the other items of row 0 go into one fun
     * container. Every item of row 1 goes into one member container. For example, rows [u, f1, f2]
     * and [m1] give line = [user[u], fun[f1, f2], member[m1]].
     */
    public void parseItemNode(ENode itemNode, ENode moduleNode) {
        if (!moduleNode.hasNodes()) {
            return;
        }
        ArrayList<ENode> itemNodeList = moduleNode.nodes;
        int size = itemNodeList.size();
        ENode node = null;
        funNode = null;
        memberNode = null;
        userCountNode = null;
        // Taken from the first item of row 0 and reused for every item's new spm.
        String spmCnt = "";

        // Counts item slots across the read rows from 1, null slots included, and becomes the last
        // spm segment. For example, the third slot overall ends in ".3".
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (i >= MAXLINE) {
                break;
            }
            // Only a null row is skipped; a non-null row must have a non-null nodes list.
            if (moduleNode.nodes.get(i) == null) {
                continue;
            }
            ArrayList<ENode> itemList = moduleNode.nodes.get(i).nodes;
            int smallSize = itemList.size();
            for (int j = 0; j < smallSize; j++) {

                count++;
                node = itemList.get(j);
                if (node == null){
                    continue;
                }
                if (i == 0) {
                    if (j == 0) {
                        // Read before this item's own spm is rewritten below, so the original
                        // value feeds every later replacement.
                        spmCnt = getReplaceSmpCnt(node);
                        userCountNode = generateNode(itemNode, String.valueOf(TYPE_USER));
                        node.type = "0";
                        userCountNode.addNode(node);
                        itemNode.addNode(userCountNode);
                    } else {
                        if (funNode == null) {
                            funNode = generateNode(itemNode, String.valueOf(TYPE_FUN));
                            itemNode.addNode(funNode);
                        }
                        funNode.addNode(node);
                    }
                } else {
                    if (memberNode == null) {
                        memberNode = generateNode(itemNode, String.valueOf(TYPE_MEMBER));
                        itemNode.addNode(memberNode);
                    }
                    memberNode.addNode(node);
                }
                // Runs after the item is placed, using the running slot count as its position.
                if (node.report != null) {
                    String replacedSpmCnt = replaceSmpCnt(node, count, spmCnt);
                    node.report.updateSpm(replacedSpmCnt);
                }
            }
        }
    }

    @Override
    public synchronized ENode parseNode(ENode parentNode, ENode moduleNode) {
        if (!moduleNode.hasNodes()) {
            return moduleNode;
        }

        ENode headNode = new ENode();
        headNode.level = 2;
        headNode.type = "216";

        // The head reuses the first row's report object when there is one and otherwise gets an
        // empty report. Either way, parsing continues.
        if (null != moduleNode.nodes.get(0) && null != moduleNode.nodes.get(0).report) {
            headNode.report = moduleNode.nodes.get(0).report;
        } else {
            headNode.report = new EReport();
        }
        headNode.report.getMap();

        ENode lineNode = new ENode();
        lineNode.level = 3;
        lineNode.type = String.valueOf(2200);
        lineNode.parent = headNode;
        lineNode.data = new EData();
        lineNode.data.s_data = new EItemClassicData();
        lineNode.layout = new ELayout();
        lineNode.report = new EReport();
        headNode.addNode(lineNode);

        // Order matters: adjustReport reads the containers that parseItemNode just filled, and it
        // writes into the head's report.
        parseItemNode(lineNode, moduleNode);
        adjustReport(headNode, lineNode);
        headNode.parent = moduleNode;

        // Cleared only after parsing, because parseItemNode reads the original rows from
        // moduleNode.nodes.
        moduleNode.nodes.clear();
        moduleNode.addNode(headNode);

        return moduleNode;
    }
}
