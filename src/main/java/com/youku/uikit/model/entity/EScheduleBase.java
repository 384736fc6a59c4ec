/*
 * Schedule fields of node data. isScheduleNode is true when either count-down is positive. The
 * transient nodeHide flag, set through setNodeHide, holds the current visibility outside
 * serialization.
 */
package com.youku.uikit.model.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * Data of a node that is shown on a schedule: it appears startCountDown after the data arrives and
 * goes endCountDown after it (0: no such time). pos is its one-based place among its siblings.
 * Until it appears the node is hidden.
 */
public class EScheduleBase extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001101L;

    public long startCountDown;
    public long endCountDown;
    public int pos;
    public transient boolean nodeHide;

    public boolean isScheduleNode() {
        // Example: startCountDown 0 with endCountDown 3000 still counts as a scheduled node.
        return startCountDown > 0 || endCountDown > 0;
    }

    public boolean isHideNode() {
        return nodeHide;
    }

    public void setNodeHide(boolean isHide) {
        nodeHide = isHide;
    }
}
