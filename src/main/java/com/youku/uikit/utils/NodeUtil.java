/*
 * Static helpers that search and edit a tree of ENode objects. getNodesById and
 * getNodesByCoordinate walk the whole subtree depth-first in pre-order and append each match to a
 * list the caller supplies. updateNodeTraversal uses them to find every place in the tree that
 * matches a node's position, then applies an update, add or remove there. The hide helpers read or
 * write a flag on the node's data only when its s_data is an EScheduleBase; otherwise they do
 * nothing or return false.
 */
package com.youku.uikit.utils;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.EScheduleBase;

import java.util.ArrayList;
import java.util.List;

public class NodeUtil {
    public static final String TAG = "NodeUtil";

    /**
     * The search keeps recursing into every child even after a match, so all nodes at that level
     * with the same id are collected, in pre-order. Invalid input returns without touching
     * outList.
     */
    public static void getNodesById(ENode parentNode, int level, String id, List<ENode> outList) {
        if (parentNode == null || !ENode.isValidLevel(level) || TextUtils.isEmpty(id) || outList == null) {
            return;
        }
        if (parentNode.level == level) {
            if (TextUtils.equals(parentNode.id, id)) {
                outList.add(parentNode);
            }
        }
        if (parentNode.hasNodes()) {
            for (int index = 0; index < parentNode.nodes.size(); index++) {
                ENode node = parentNode.nodes.get(index);
                getNodesById(node, level, id, outList);
            }
        }
    }

    public static void getNodesByCoordinate(ENode targetLevelNode, ENodeCoordinate nodeCoordinate, List<ENode> outList) {
        if (targetLevelNode == null || nodeCoordinate == null || !nodeCoordinate.isValid() || outList == null) {
            return;
        }
        // Builds the coordinate of the current node and compares it with equals, so
        // ENodeCoordinate decides what counts as a match.
        ENodeCoordinate childNodeCoordinate = new ENodeCoordinate(targetLevelNode);
        if (childNodeCoordinate.equals(nodeCoordinate)) {
            outList.add(targetLevelNode);
        }

        if (targetLevelNode.hasNodes()) {
            for (int index = 0; index < targetLevelNode.nodes.size(); index++) {
                ENode node = targetLevelNode.nodes.get(index);
                getNodesByCoordinate(node, nodeCoordinate, outList);
            }
        }
    }

    public static boolean isHideNode(ENode node) {
        EUnknown data;
        // A null node, null data, or data of another type all give false.
        if (node != null && (data = node.data) != null) {
            if (data.s_data instanceof EScheduleBase) {
                EScheduleBase scheduleBase = (EScheduleBase) data.s_data;
                return scheduleBase.isHideNode();

            }
        }

        return false;
    }

    public static boolean isScheduleNode(ENode node) {
        EUnknown data;
        if (node != null && (data = node.data) != null) {
            if (data.s_data instanceof EScheduleBase) {
                EScheduleBase scheduleBase = (EScheduleBase) data.s_data;
                return scheduleBase.isScheduleNode();
            }
        }
        return false;
    }

    public static void setNodeHide(ENode node, boolean isHide) {
        EUnknown data;
        if (node != null && (data = node.data) != null) {
            if (data.s_data instanceof EScheduleBase) {
                ((EScheduleBase) data.s_data).setNodeHide(isHide);
            }
        }
    }

    /**
     * There are two paths. If currentNode has no parent, nodes are matched by level and id, and
     * each match is replaced in its own parent or removed; ADD is only logged, because there is no
     * position to add at. Otherwise, every node at the coordinate of currentNode's parent is
     * found, and the child at currentNode's position under each is handled.
     */
    public static void updateNodeTraversal(ENode parentNode, ENode currentNode, TypeDef.NodeUpdateType updateType) {
        if (parentNode == null) {
            return;
        }
        if (currentNode == null) {
            return;
        }
        ENode currentParentNode = currentNode.parent;
        // 独立的节点，指现在的树节点中没有currentNode
        // 如果是独立的节点，则把currentNode更新到所有的树节点中
        if (currentParentNode == null) {
            List<ENode> nodes = new ArrayList<>();
            NodeUtil.getNodesById(parentNode, currentNode.level, currentNode.id, nodes);
            for (int index = 0; index < nodes.size(); index++) {
                ENode node = nodes.get(index);
                ENode parentIndexNode = node.parent;
                if (parentIndexNode != null) {
                    if (updateType == TypeDef.NodeUpdateType.UPDATE) {
                        parentIndexNode.updateNode(node.getPosInParent(), currentNode);
                    } else if (updateType == TypeDef.NodeUpdateType.REMOVE) {
                        parentIndexNode.removeNode(node);
                    } else if (updateType == TypeDef.NodeUpdateType.ADD) {
                        Log.e(TAG, "updateNode has no coordinate, not support add");
                    }
                }
            }
            return;
        }

        // 根据当前节点获取当前树节点中的父节点，再根据父节点从树节点中将子节点找出
        ENodeCoordinate parentNodeCoordinate = new ENodeCoordinate(currentParentNode);
        List<ENode> nodes = new ArrayList<>();
        NodeUtil.getNodesByCoordinate(parentNode, parentNodeCoordinate, nodes);
        // 对子节点的父节点进行更新
        ENodeCoordinate childNodeCoordinate = new ENodeCoordinate(currentNode);
        for (int index = 0; index < nodes.size(); index++) {
            ENode node = nodes.get(index);
            if (updateType == TypeDef.NodeUpdateType.UPDATE) {
                ENode lastChildNode = node.getChildByPos(childNodeCoordinate.posInParent);
                if (lastChildNode != null) {
                    // The replacement takes the layout of the child it replaces, is unhidden, and
                    // then goes in at the same position.
                    currentNode.layout = lastChildNode.layout;
                }
                setNodeHide(currentNode, false);
                node.updateNode(childNodeCoordinate.posInParent, currentNode);
            } else if (updateType == TypeDef.NodeUpdateType.ADD) {
                // ADD does not insert anything; if a child already sits at that position, it only
                // unhides currentNode.
                ENode findChild = node.getChildByPos(childNodeCoordinate.posInParent);
                if (findChild != null) {
                    setNodeHide(currentNode, false);
                }
            } else if (updateType == TypeDef.NodeUpdateType.REMOVE) {
                ENode findChild = node.getChildByPos(childNodeCoordinate.posInParent);
                if (findChild == null) {
                    continue;
                }
                // REMOVE hides currentNode instead of detaching it, and does so only when a child
                // exists at that position.
                setNodeHide(currentNode, true);
            }
        }

    }
}
