/*
 * Mutable tree node that links down through nodes and up through the transient parent. addNode,
 * updateNode and removeNode keep both links in step, and the add and update paths also chain each
 * child's EReport to this node's report. Validity needs a level from 0 to 3 and a non-empty type.
 * Position lookups return -1 or null instead of throwing.
 */
package com.youku.raptor.framework.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the page tree: a page (level 0) holds modules (level 1), a module holds components
 * (level 2) and a component holds items (level 3). type picks the parser, item or component that
 * handles the node.
 */
public class ENode extends BaseEntity {
    public static final long serialVersionUID = 2000000000000000008L;

    public static final int NODE_LEVEL_PAGE = 0;
    public static final int NODE_LEVEL_MODULE = 1;
    public static final int NODE_LEVEL_COMPONENT = 2;
    public static final int NODE_LEVEL_ITEM = 3;

    public String id;
    public String type;
    /**
     * Starts at -1, which fails isValidLevel, so a node whose level was never set is invalid.
     */
    public int level = -1;

    public EData data;
    public EStyle style;
    public ELayout layout;
    public EReport report;
    public ETemplate template;
    public ERefresh refresh;

    /**
     * Whether the server has a further page of children.
     */
    public boolean next;

    /**
     * Transient, so a deserialized tree has null parents until its children are added again.
     */
    public transient ENode parent;

    public ArrayList<ENode> nodes;

    public static boolean isValidLevel(int level) {
        return level >= NODE_LEVEL_PAGE && level <= NODE_LEVEL_ITEM;
    }

    /**
     * A component node whose every child has a valid layout.
     */
    public static boolean isComponentNodeAndChildrenLayoutValid(ENode node) {
        // A null or empty child list also fails, so a component with no items never counts as laid
        // out.
        if (node == null || !node.isComponentNode() || !node.hasNodes()) {
            return false;
        }
        for (ENode child : node.nodes) {
            if (child == null || child.layout == null || !child.layout.isValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean isPageNode() {
        return level == NODE_LEVEL_PAGE;
    }

    public boolean isModuleNode() {
        return level == NODE_LEVEL_MODULE;
    }

    public boolean isComponentNode() {
        return level == NODE_LEVEL_COMPONENT;
    }

    public boolean isItemNode() {
        return level == NODE_LEVEL_ITEM;
    }

    public boolean hasNodes() {
        return nodes != null && nodes.size() > 0;
    }

    /**
     * Appends a child and makes this node its parent.
     */
    public void addNode(ENode node) {
        // Appending is inserting at the current size, and a list not yet made counts as size 0.
        addNode(nodes == null ? 0 : nodes.size(), node);
    }

    /**
     * Inserts a child at the given index and makes this node its parent.
     */
    public void addNode(int index, ENode node) {
        if (node == null) {
            return;
        }
        // The child list is made on the first insert, so a leaf keeps nodes null.
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        node.parent = this;
        // Links the child's report to this node's report so EReport.getMap(true) can merge the
        // parent keys. A link already set is kept. A report shared by parent and child is not
        // linked to itself, which would make the chain loop.
        if (node.report != null && node.report.parentReport == null && node.report != report) {
            node.report.parentReport = report;
        }
        // index must lie in 0..size, as ArrayList.add requires.
        nodes.add(index, node);
    }

    public void addAll(List<ENode> children) {
        if (children == null) {
            return;
        }
        for (ENode child : children) {
            addNode(child);
        }
    }

    public void removeNode(ENode node) {
        // remove relies on equals, which ENode does not override, so only this very object is
        // removed. The back-link is cleared only when the node was found and still points here.
        if (node != null && nodes != null && nodes.remove(node) && node.parent == this) {
            node.parent = null;
        }
    }

    /**
     * Puts node in place of the child at pos; nothing happens for a position out of range.
     */
    public void updateNode(int pos, ENode node) {
        if (node == null || nodes == null || pos < 0 || pos >= nodes.size()) {
            return;
        }
        // set returns the replaced child, so its back-link can be cleared once the new child is
        // linked.
        ENode old = nodes.set(pos, node);
        node.parent = this;
        if (node.report != null && node.report.parentReport == null && node.report != report) {
            node.report.parentReport = report;
        }
        // Skipped when the same node is put back at its own place, which would otherwise unlink
        // it.
        if (old != null && old != node && old.parent == this) {
            old.parent = null;
        }
    }

    public ENode getChildByPos(int pos) {
        if (nodes == null || pos < 0 || pos >= nodes.size()) {
            return null;
        }
        return nodes.get(pos);
    }

    /**
     * The position of the child with this id, -1 when there is none.
     */
    public int getChildPosById(String id) {
        if (nodes == null || id == null) {
            return -1;
        }
        for (int i = 0; i < nodes.size(); i++) {
            ENode child = nodes.get(i);
            if (child != null && id.equals(child.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position of this node among its parent's children, -1 without a parent.
     */
    public int getPosInParent() {
        if (parent == null || parent.nodes == null) {
            return -1;
        }
        // indexOf gives -1 when the parent's list no longer holds this node.
        return parent.nodes.indexOf(this);
    }

    @Override
    public boolean isValid() {
        // Needs a level from 0 to 3 and a non-empty type. A level-2 node with a null type is
        // invalid.
        return isValidLevel(level) && !TextUtils.isEmpty(type);
    }

    @Override
    public String toString() {
        return "[id: " + id + ", type: " + type + ", level: " + level
                + ", nodes: " + (nodes != null ? nodes.size() : 0) + "]";
    }
}
