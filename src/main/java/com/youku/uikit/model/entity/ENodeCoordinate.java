/*
 * Locates a node in the page, module, component and item tree by walking parent links. It records
 * the node's level, the page number, the ids of the nearest enclosing page, module, component and
 * item nodes, and the node's zero-based position in its parent. The snapshot is taken once in the
 * constructor, so later changes to the tree are not reflected. isValid checks that the fields
 * needed for the node's level are present. equals and the isInSame* methods compare two snapshots,
 * where each deeper level also matches every shallower id.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.uikit.model.entity.page.EPageData;

import java.io.Serializable;

public class ENodeCoordinate {
    public int level;
    public int pageNo;
    public String pageId;
    public String moduleId;
    public String componentId;
    public String itemId;
    /**
     * -1 means no position is known. The constructor fills it from the schedule data or from the
     * node itself.
     */
    public int posInParent = -1;

    /**
     * A null node leaves every field at its default (level 0, pageNo 0, posInParent -1). isValid
     * rejects this because pageNo is not positive.
     */
    public ENodeCoordinate(ENode node) {
        if (null == node) {
            return;
        }
        this.level = node.level;
        this.pageNo = findPageNodeNo(node);
        this.pageId = findPageNodeId(node);
        this.moduleId = findModuleNodeId(node);
        this.componentId = findComponentNodeId(node);
        this.itemId = findItemNodeId(node);
        EUnknown data = node.data;
        if (null != data) {
            Serializable serializable = data.s_data;
            if (serializable instanceof EScheduleBase) {
                int pos = ((EScheduleBase) serializable).pos;
                // pos in the schedule data is one-based, so pos 3 gives posInParent 2. A pos of 0
                // or below counts as unset.
                if (0 < pos) {
                    this.posInParent = pos - 1;
                }
            }
        }
        // Falls back to the node's own reported position when the schedule data gave none.
        if (0 > this.posInParent) {
            this.posInParent = node.getPosInParent();
        }
    }

    /**
     * Each deeper level adds one requirement: level 1 needs a non-negative position, level 2 also
     * needs a module id, and level 3 also needs a component id. itemId is never checked, and any
     * level outside 0 to 3 is invalid.
     */
    public boolean isValid() {
        if (0 == this.level) {
            return !TextUtils.isEmpty(this.pageId) && 0 < this.pageNo;
        } else if (1 == this.level) {
            return !TextUtils.isEmpty(this.pageId) && 0 < this.pageNo && 0 <= this.posInParent;
        } else if (2 == this.level) {
            return !TextUtils.isEmpty(this.pageId) && 0 < this.pageNo && !TextUtils.isEmpty(this.moduleId)
                    && 0 <= this.posInParent;
        } else if (3 == this.level) {
            return !TextUtils.isEmpty(this.pageId) && 0 < this.pageNo && !TextUtils.isEmpty(this.moduleId)
                    && !TextUtils.isEmpty(this.componentId)
                    && 0 <= this.posInParent;
        }

        return false;
    }

    /**
     * The other node's level decides how much must match: a level 0 node needs only the same page,
     * level 1 the same module, and level 2 the same component. A level 3 node, or a node at any
     * other level, never matches.
     */
    public boolean isCoordinateInNode(ENode node) {
        if (null == node) {
            return false;
        }
        ENodeCoordinate coordinate = new ENodeCoordinate(node);
        if (0 == coordinate.level) {
            return isInSamePage(coordinate);
        } else if (1 == coordinate.level) {
            return isInSameModule(coordinate);
        } else if (2 == coordinate.level) {
            return isInSameComponent(coordinate);
        }
        return false;
    }

    public boolean isInSamePage(ENodeCoordinate coordinate) {
        return TextUtils.equals(this.pageId, coordinate.pageId)
                && this.pageNo == coordinate.pageNo;
    }

    public boolean isInSameModule(ENodeCoordinate coordinate) {
        return isInSamePage(coordinate)
                && TextUtils.equals(this.moduleId, coordinate.moduleId);
    }

    public boolean isInSameComponent(ENodeCoordinate coordinate) {
        return isInSameModule(coordinate)
                && TextUtils.equals(this.componentId, coordinate.componentId);
    }

    @Override
    public String toString() {
        return "[level_" + this.level
                + ", pageId_" + this.pageId
                + ", pageNo_" + this.pageNo
                + ", moduleId_" + this.moduleId
                + ", componentId_" + this.componentId
                + ", itemId_" + this.itemId
                + ", posInParent_" + this.posInParent
                + "]";
    }

    /**
     * 判断两个坐标是否相同
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ENodeCoordinate.class != obj.getClass()) {
            return false;
        }
        ENodeCoordinate coordinate = (ENodeCoordinate) obj;
        // Coordinates at different levels are never equal. Level 1 compares page and position but
        // not the module id, and levels 2 and 3 add the module and component ids. itemId is never
        // compared.
        if (this.level != coordinate.level) {
            return false;
        }
        if (0 == this.level) {
            return isInSamePage(coordinate);
        } else if (1 == this.level) {
            return isInSamePage(coordinate)
                    && this.posInParent == coordinate.posInParent;
        } else if (2 == this.level) {
            return isInSameModule(coordinate)
                    && this.posInParent == coordinate.posInParent;
        } else if (3 == this.level) {
            return isInSameComponent(coordinate)
                    && this.posInParent == coordinate.posInParent;
        }
        return false;
    }

    /**
     * Walks from the node itself up through its parents and returns the first page node, or null
     * if the chain ends without one. The three methods below do the same for module, component and
     * item nodes.
     */
    public static ENode findPageNode(ENode node) {
        while (null != node) {
            if (node.isPageNode()) {
                break;
            }
            node = node.parent;
        }
        return node;
    }

    public static ENode findModuleNode(ENode node) {
        while (null != node) {
            if (node.isModuleNode()) {
                break;
            }
            node = node.parent;
        }
        return node;
    }

    public static ENode findComponentNode(ENode node) {
        while (null != node) {
            if (node.isComponentNode()) {
                break;
            }
            node = node.parent;
        }
        return node;
    }

    public static ENode findItemNode(ENode node) {
        while (null != node) {
            if (node.isItemNode()) {
                break;
            }
            node = node.parent;
        }
        return node;
    }

    /**
     * Repeats the page-node walk and reads pageNo from the page node's EPageData. Returns -1 when
     * there is no page ancestor or its data is not EPageData.
     */
    public static int findPageNodeNo(ENode node) {
        while (null != node) {
            if (node.isPageNode()) {
                break;
            }
            node = node.parent;
        }
        if (null != node && null != node.data) {
            Serializable serializable = node.data.s_data;
            if (serializable instanceof EPageData) {
                return ((EPageData) serializable).pageNo;
            }
        }
        return -1;
    }

    /**
     * Returns null when no page node encloses the given node, including when the node itself is
     * null.
     */
    public static String findPageNodeId(ENode node) {
        ENode result = findPageNode(node);
        return null != result ? result.id : null;
    }

    public static String findModuleNodeId(ENode node) {
        ENode result = findModuleNode(node);
        return null != result ? result.id : null;
    }

    public static String findComponentNodeId(ENode node) {
        ENode result = findComponentNode(node);
        return null != result ? result.id : null;
    }

    public static String findItemNodeId(ENode node) {
        ENode result = findItemNode(node);
        return null != result ? result.id : null;
    }
}
