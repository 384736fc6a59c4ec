/*
 * Static comparison rules over ENode trees used for diffing. areNodesEqual is a deep equality:
 * equal classic item data, equal templates, and child lists that are equal pair by pair through
 * the same rule. areItemsTheSameClassic matches nodes by parent id and type, and
 * areContentsTheSameTitle compares only title and subtitle. areContentsTheSameClassic returns
 * false for every pair. getDataChangePayload returns a map holding the new node's report when the
 * nodes are deeply equal, and null otherwise.
 */
package com.youku.uikit.data.diff;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.ETemplate;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.HashMap;
import java.util.Map;

public class DiffStrategyGetter {

    /**
     * 默认比较规则：比较数据、模版及子节点是否都相同
     */
    public static boolean areNodesEqual(ENode oldNode, ENode newNode) {
        if (oldNode == newNode) {
            return true;
        }
        if (oldNode == null || newNode == null) {
            return false;
        }
        EItemClassicData oldData = null;
        EItemClassicData newData = null;
        // Data that is not EItemClassicData is compared as null, as is missing data.
        if (oldNode.data != null && oldNode.data.s_data instanceof EItemClassicData) {
            oldData = (EItemClassicData) oldNode.data.s_data;
        }
        if (newNode.data != null && newNode.data.s_data instanceof EItemClassicData) {
            newData = (EItemClassicData) newNode.data.s_data;
        }
        if (!EItemClassicData.equals(oldData, newData)) {
            return false;
        }
        if (ETemplate.equals(oldNode.template, newNode.template)) {
            // The same list object, or both lists null, counts as equal; one null list and one
            // empty list count as different.
            if (oldNode.nodes == newNode.nodes) {
                return true;
            }
            if (oldNode.nodes == null || newNode.nodes == null) {
                return false;
            }
            if (oldNode.nodes.size() != newNode.nodes.size()) {
                return false;
            }
            for (int i = 0; i < oldNode.nodes.size(); i++) {
                // Children are compared by index, so [a, b] and [b, a] differ unless a equals b
                // under this same rule.
                if (!DiffStrategyGetter.areNodesEqual(oldNode.nodes.get(i), newNode.nodes.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean areItemsTheSameClassic(ENode oldNode, ENode newNode) {
        if (oldNode == newNode) {
            return true;
        }
        if (oldNode == null || newNode == null) {
            return false;
        }

        // Nodes match when their parents have the same id and their type strings are equal,
        // whatever their own ids; two parentless nodes of the same type also match.
        String oldParent = oldNode.parent != null ? oldNode.parent.id : null;
        String newParent = newNode.parent != null ? newNode.parent.id : null;

        return TextUtils.equals(oldParent, newParent) && TextUtils.equals(oldNode.type, newNode.type);
    }

    /**
     * Returns false for every pair, so under this rule every matched item counts as changed.
     */
    public static boolean areContentsTheSameClassic(ENode oldNode, ENode newNode) {

        return false;
    }

    public static boolean areContentsTheSameTitle(ENode oldNode, ENode newNode) {
        if (oldNode == newNode) {
            return true;
        }
        if (oldNode == null || newNode == null) {
            return false;
        }

        EItemClassicData oldData = null;
        EItemClassicData newData = null;
        if (oldNode.data != null && oldNode.data.s_data instanceof EItemClassicData) {
            oldData = (EItemClassicData) oldNode.data.s_data;
        }
        if (newNode.data != null && newNode.data.s_data instanceof EItemClassicData) {
            newData = (EItemClassicData) newNode.data.s_data;
        }
        // A missing title, a missing subtitle or missing data compares as null, and two nulls are
        // equal, so two nodes without classic data are treated as the same content.
        return TextUtils.equals(oldData != null ? oldData.title : null, newData != null ? newData.title : null)
                && TextUtils.equals(oldData != null ? oldData.subtitle : null, newData != null ? newData.subtitle : null);
    }

    public static Object getDataChangePayload(ENode oldNode, ENode newNode) {
        Map<String, Object> map = new HashMap<>();
        // The map carries only the new node's report, and only when the nodes are deeply equal;
        // otherwise the result is null.
        if (areNodesEqual(oldNode, newNode)) {
            map.put("report", newNode.report);
            return map;
        } else {
            return null;
        }
    }

}
