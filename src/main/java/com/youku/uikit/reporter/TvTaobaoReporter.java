/*
 * Builds reporting property maps for nodes that carry Taobao report arguments, and finds an arg1
 * value for a module. Most helpers read the Taobao argument map from node.report and copy it into
 * ConcurrentHashMaps for the reporting layer. buildExposureInfo walks a component's children and
 * gives each reported entry its own property map with a running position. It also collects the
 * entries' item ids into one comma list and serializes the per-entry maps to JSON. The arg1 lookup
 * goes through the nested Arg1Finder, which tries the node itself before searching its
 * descendants.
 */
package com.youku.uikit.reporter;

import android.text.TextUtils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TvTaobaoReporter {
    public static final String TAO_BAO_APPKEY = "23039499";

    /**
     * Mutates and returns the map passed in. When the node, its report or its Taobao argument map
     * is null, nothing is copied, and a null exposureInfo comes back as null.
     */
    public static ConcurrentHashMap<String, String> fillTaobaoArgs(ENode entity, ConcurrentHashMap<String, String> exposureInfo) {
        Map<String, String> taoBaoArgs;
        if (!(exposureInfo == null || entity == null || entity.report == null || (taoBaoArgs = entity.report.getTvTaobaoArgs()) == null)) {
            exposureInfo.putAll(taoBaoArgs);
        }
        return exposureInfo;
    }

    /**
     * Returns "" when the node, its report or its Taobao argument map is missing. When the map
     * exists but has no "item_id" key, the map's get returns null instead.
     */
    public static String getItemId(ENode eNode) {
        Map<String, String> taoBaoArgs;
        if (!(eNode == null || eNode.report == null || (taoBaoArgs = eNode.report.getTvTaobaoArgs()) == null)) {
            return taoBaoArgs.get("item_id");
        }
        return "";
    }

    public static String getArg1(ENode eModule, String defValue) {
        return Arg1Finder.getArg1(eModule, defValue);
    }

    public static boolean isTaobaoEReport(ENode entity) {
        if (entity == null || entity.report == null) {
            return false;
        }
        return entity.report.isTvTaobaoReport();
    }

    public static ConcurrentHashMap<String, String> packageClickInfo(ENode item, ConcurrentHashMap<String, String> title) {
        ConcurrentHashMap<String, String> clickInfo = new ConcurrentHashMap<>();
        fillTaobaoArgs(item, clickInfo);
        return clickInfo;
    }

    public static ConcurrentHashMap<String, String> packageExposureInfo(ENode component, ConcurrentHashMap<String, String> baseProps) {
        return buildExposureInfo(component);
    }

    public static TBSInfo packageTBSInfo(TBSInfo tbsInfo) {
        return new TBSInfo();
    }

    /**
     * Returns null for a null or non-component node. Positions "p" start at 0 and count only
     * entries that are added, so an ignored child with no children uses no position. Example: A
     * (reported, item 12), then B (ignored, with children C for item 34 and D with no item) gives
     * A p=0, C p=1, D p=2 and item_id "12,34".
     */
    public static ConcurrentHashMap<String, String> buildExposureInfo(ENode eComponent) {
        if (eComponent == null || !eComponent.isComponentNode()) {
            return null;
        }
        ConcurrentHashMap<String, String> mapAll = new ConcurrentHashMap<>();
        List<Map<String, String>> listPropertyList = new ArrayList<>();
        String itemId = "";
        if (eComponent.nodes != null) {
            int pos = 0;
            for (int i = 0; i < eComponent.nodes.size(); i++) {
                ENode eNode = eComponent.nodes.get(i);
                if (eNode.report == null || !eNode.report.isReportIgnore) {
                    ConcurrentHashMap<String, String> mapProperty = new ConcurrentHashMap<>();
                    fillTaobaoArgs(eNode, mapProperty);
                    int nPos = pos + 1;
                    MapUtils.putValue(mapProperty, "p", pos);
                    listPropertyList.add(mapProperty);
                    String temp = getItemId(eNode);
                    if (!TextUtils.isEmpty(temp)) {
                        itemId = itemId + temp + ",";
                    }
                    pos = nPos;
                } else if (eNode.hasNodes()) {
                    // Nodes whose own report is ignored contribute their children instead
                    for (int j = 0; j < eNode.nodes.size(); j++) {
                        ENode e = eNode.nodes.get(j);
                        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                        String temp2 = getItemId(e);
                        if (!TextUtils.isEmpty(temp2)) {
                            itemId = itemId + temp2 + ",";
                        }
                        fillTaobaoArgs(e, map);
                        int nPos2 = pos + 1;
                        MapUtils.putValue(map, "p", pos);
                        listPropertyList.add(map);
                        pos = nPos2;
                    }
                }
            }
            // Drops the trailing comma left by the loop, e.g. "12,34," becomes "12,34".
            MapUtils.putValue(mapAll, "item_id", !TextUtils.isEmpty(itemId) && itemId.endsWith(",") && itemId.length() > 2 ? itemId.substring(0, itemId.length() - 1) : itemId);
        }
        // The JSON key is added only when at least one entry was collected, so a component with no
        // reported entries gets no itempropertylist.
        if (listPropertyList.size() > 0) {
            mapAll.put("itempropertylist", XJson.getGlobalInstance().toJson(listPropertyList));
        }
        return mapAll;
    }

    private static class Arg1Finder {
        public Arg1Finder() {
        }

        /**
         * An empty or missing arg1 on the node falls back to defValue.
         */
        public static String getArg1OrDefault(ENode eNode, String defValue) {
            if (!(eNode == null || eNode.report == null)) {
                String arg1 = eNode.report.getTvTaobaoArg1();
                if (!TextUtils.isEmpty(arg1)) {
                    return arg1;
                }
            }
            return defValue;
        }

        /**
         * Tries the node's own arg1, then the first non-empty one from findFirstArg1, then
         * defValue; a null node goes straight to defValue.
         */
        public static String getArg1(ENode eNode, String defValue) {
            String arg1;
            String descendantArg1;
            if (!(eNode == null || (arg1 = getArg1OrDefault(eNode, "")) == null || arg1.isEmpty())) {
                return arg1;
            }
            if (!(eNode == null || (descendantArg1 = findFirstArg1(eNode)) == null || descendantArg1.isEmpty())) {
                return descendantArg1;
            }
            return defValue;
        }

        /**
         * Scans the component's children in order. A child without children ends the search at
         * once with its own arg1, even when that is empty and a later child has one. A child with
         * children has its children scanned for the first non-empty arg1. Returns null for a
         * non-component node and "" when nothing is found.
         */
        public static String findFirstArg1(ENode node) {
            if (node == null || !node.isComponentNode()) {
                return null;
            }
            if (node.nodes == null) {
                return "";
            }
            for (int i = 0; i < node.nodes.size(); i++) {
                ENode child = node.nodes.get(i);
                if (!child.hasNodes()) {
                    return getArg1OrDefault(child, "");
                }
                for (int j = 0; j < child.nodes.size(); j++) {
                    String arg1 = getArg1OrDefault(child.nodes.get(j), "");
                    if (!TextUtils.isEmpty(arg1)) {
                        return arg1;
                    }
                }
            }
            return "";
        }
    }
}
