/*
 * Rewrites the spm tracking strings of items nested under a scroll component, but only when the
 * component's first child has type "1023". adjustSpm walks each item of that first child and
 * derives a new third spm segment from the item's own spm with incrementSpmIndex. It then writes
 * that segment into the spm of every child of the item through setNodeSpm, which uses
 * replaceSpmSegment. Spm strings are treated as dot-separated segments, and only the third segment
 * is read or replaced.
 */
package com.youku.uikit.model.parser.component;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.parser.ISpmParser;

/**
 * 滑动列表组件节点解析器
 * 主要作用:
 * 1. 功能分类tab,频道分类tab的spm调整
 */
public class ComponentScrollNodeParser extends ComponentClassicNodeParser implements ISpmParser {

    /**
     * 设置item节点的spm中的内容
     */
    public final void setNodeSpm(ENode node, String spmStr) {
        // Only item nodes are changed, and an empty segment leaves the spm as it is.
        if (node == null || TextUtils.isEmpty(spmStr) || !node.isItemNode()) {
            return;
        }
        EReport report = node.report;
        if (report == null) {
            return;
        }
        String oldSpm = report.getSpm();
        if (TextUtils.isEmpty(oldSpm)) {
            return;
        }
        String newSpm = replaceSpmSegment(oldSpm, spmStr);
        // updateSpm runs only on a real change, so a child already holding the segment is left
        // untouched.
        if (!TextUtils.equals(newSpm, oldSpm)) {
            node.report.updateSpm(newSpm);
        }
    }

    @Override
    public void adjustSpm(ENode node) {
        // Only nodes whose type is exactly "scroll" and that have children are adjusted.
        if (node == null || !"scroll".equals(node.type) || !node.hasNodes()) {
            return;
        }
        /**
         * 第一个节点为分类标签组件节点
         */
        ENode typeNode = node.nodes.get(0);
        if (!TextUtils.equals(typeNode.type, String.valueOf(1023))
                || !typeNode.hasNodes()) {
            return;
        }
        Log.d("ComponentScrollNodeParser", "adjustSpm for category list");
        for (int i = 0; i < typeNode.nodes.size(); ++i) {
            ENode typeItemNode = typeNode.nodes.get(i);
            if (typeItemNode.hasNodes() && typeItemNode.report != null) {
                String typeItemSpm = incrementSpmIndex(typeItemNode.report.getSpm());
                // A null segment means the item's spm had no numeric "_" index, so that item's
                // children keep their spm.
                if (!TextUtils.isEmpty(typeItemSpm)) {
                    for (int j = 0; j < typeItemNode.nodes.size(); ++j) {
                        ENode childNode = typeItemNode.nodes.get(j);
                        if (childNode.report != null) {
                            setNodeSpm(childNode, typeItemSpm);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the third dot-separated segment, e.g. "a.b.tab_3.d" with "tab_4" gives
     * "a.b.tab_4.d"; any string with fewer than three dots makes a substring call throw, and the
     * input is returned unchanged.
     */
    public final String replaceSpmSegment(String spmFormat, String segment) {
        if (TextUtils.isEmpty(spmFormat)) {
            return spmFormat;
        }
        String retSpm = spmFormat;
        try {
            int idx = spmFormat.indexOf(".");
            idx = spmFormat.indexOf(".", idx + 1);
            String segStr = spmFormat.substring(spmFormat.indexOf(".", idx + 1));
            retSpm = spmFormat.substring(0, idx) + "." + segment + segStr;
        } catch (Exception e) {
            // do nothing
        }
        return retSpm;
    }

    /**
     * Returns only the third segment with its number after the first "_" raised by one, e.g.
     * "a.b.tab_3.d" gives "tab_4"; it returns null with fewer than three dots, with no "_", or
     * with a non-numeric index.
     */
    public final String incrementSpmIndex(String originSpm) {
        if (TextUtils.isEmpty(originSpm)) {
            return null;
        }
        String retSegSpm = null;
        try {
            int idx = originSpm.indexOf(".");
            idx = originSpm.indexOf(".", idx + 1);
            String segStr = originSpm.substring(idx + 1, originSpm.indexOf(".", idx + 1));
            if (segStr.contains("_")) {
                int uIdx = segStr.indexOf("_");
                String indexStr = segStr.substring(uIdx + 1);
                int index = Integer.parseInt(indexStr);
                return segStr.substring(0, uIdx + 1) + (index + 1);
            }
        } catch (Exception e) {
            // do nothing
        }
        return retSegSpm;
    }


}
