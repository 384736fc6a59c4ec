/*
 * Describes one custom refresh request: the node to refresh, how to refresh it (none, on the
 * device or from the server), and whether it should run only while the screen is visible. The
 * constructor derives a coordinate from the node. isValid decides whether the task can be used.
 * equals treats two tasks with the same position and settings as one.
 */
package com.youku.tv.common.data.refresh.entity;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.ENodeCoordinate;

/**
 * 特殊定制刷新任务实体类, 定义特殊刷新的节点(定位)以及刷新类型.
 *
 */
public class SpecialRefreshTask {

    public enum RefreshType {
        /** 不刷新*/
        NONE,
        /** 端上刷新*/
        LOCAL,
        /** 网络刷新*/
        SERVER
    }

    /** 节点信息*/
    public ENode node;
    /** 刷新类型*/
    public RefreshType refreshType;
    /** 界面可见时才需要刷新*/
    public boolean refreshForeground;
    /** 是否强制刷新*/
    public boolean forceRefresh;
    /** 坐标*/
    public ENodeCoordinate coordinate;


    public SpecialRefreshTask(ENode node, RefreshType refreshType, boolean refreshForeground) {
        // A null node leaves every field at its default, so refreshType and coordinate stay null
        // and isValid returns false.
        if(node == null) {
            return;
        }

        this.node = node;
        this.coordinate = new ENodeCoordinate(node);

        this.refreshType = refreshType;
        this.refreshForeground = refreshForeground;
    }

    public boolean isValid() {
        // A SERVER refresh is valid only on a module node; NONE and LOCAL tasks may target any
        // node, as long as the derived coordinate exists and is valid.
        return node != null && (refreshType != RefreshType.SERVER || node.isModuleNode()) && coordinate != null && coordinate.isValid();
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || SpecialRefreshTask.class != o.getClass()) {
            return false;
        }

        SpecialRefreshTask info = (SpecialRefreshTask) o;

        // Identity rests on coordinate, refresh type and foreground flag, not on the node object
        // or forceRefresh, so tasks built from two different node instances with equal coordinates
        // and settings compare equal.
        return this.refreshForeground == info.refreshForeground && this.refreshType == info.refreshType
               && (this.coordinate == info.coordinate || (this.coordinate != null && this.coordinate.equals(info.coordinate)));
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        buffer.append("node_").append(node);
        buffer.append(", ").append("refreshForeground_").append(refreshForeground);
        buffer.append(", ").append("refreshType_").append(refreshType);
        buffer.append(", ").append("forceRefresh_").append(forceRefresh);
        buffer.append(", ").append("coordinate_").append(coordinate);
        buffer.append("}");

        return buffer.toString();
    }
}
