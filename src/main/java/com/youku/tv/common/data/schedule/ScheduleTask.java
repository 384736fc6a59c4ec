/*
 * Captures, at construction, when a scheduled node change is due and where its target sits, so a
 * scheduler can keep tasks in execute-time order and act on the earliest. All fields are final,
 * and the execute time is fixed when the task is built, not when it is queued.
 */
package com.youku.tv.common.data.schedule;

import android.os.SystemClock;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.EScheduleBase;

/**
 * A timed change of the page data: at executeTime (uptime, ms) the target node is added, removed or
 * updated. The target is a page-tree node (TAB_PAGE) or a tab of the tab list (TAB_LIST). Tasks
 * sort by execute time.
 *
 * The count-downs of EScheduleBase are taken as milliseconds from the moment the task is made.
 */
public class ScheduleTask implements Comparable<ScheduleTask> {

    /** Where the target lives. */
    public enum NodeType {
        /** A tab of the tab list (ETabNode). */
        TAB_LIST,
        /** A node of a tab page (ENode). */
        TAB_PAGE
    }

    public final Object target;
    public final TypeDef.NodeUpdateType updateType;
    public final NodeType type;
    public final long countDown;
    public final long executeTime;
    /** Position of a TAB_PAGE target in the page tree (null for TAB_LIST). */
    public final ENodeCoordinate coordinate;

    /**
     * The count-down comes from the target's schedule data: its end for REMOVE, its start
     * otherwise.
     */
    public ScheduleTask(Object target, TypeDef.NodeUpdateType updateType) {
        this(target, updateType, countDownOf(target, updateType));
    }

    public ScheduleTask(Object target, TypeDef.NodeUpdateType updateType, long countDown) {
        this.target = target;
        this.updateType = updateType;
        // Any target that is not an ENode, null included, counts as a TAB_LIST target.
        this.type = target instanceof ENode ? NodeType.TAB_PAGE : NodeType.TAB_LIST;
        this.countDown = countDown;
        // A negative count-down is clamped to 0, so an overdue task is due at once; a task built
        // at uptime 10000 with a count-down of 3000 is due at 13000.
        this.executeTime = SystemClock.uptimeMillis() + Math.max(0, countDown);
        this.coordinate = target instanceof ENode ? new ENodeCoordinate((ENode) target) : null;
    }

    private static long countDownOf(Object target, TypeDef.NodeUpdateType updateType) {
        EScheduleBase data = null;
        if (target instanceof EScheduleBase) {
            data = (EScheduleBase) target;
        } else if (target instanceof ENode && ((ENode) target).data != null
                && ((ENode) target).data.s_data instanceof EScheduleBase) {
            // The target may itself be schedule data or carry it in data.s_data; other targets
            // have none.
            data = (EScheduleBase) ((ENode) target).data.s_data;
        }
        if (data == null) {
            // No schedule data gives a count-down of 0, which makes isValid false.
            return 0;
        }
        return updateType == TypeDef.NodeUpdateType.REMOVE ? data.endCountDown : data.startCountDown;
    }

    /** A task needs a target, an update type and a positive count-down. */
    public boolean isValid() {
        // A clamped or zero count-down is invalid even though executeTime was computed.
        return target != null && updateType != null && countDown > 0;
    }

    @Override
    public int compareTo(ScheduleTask other) {
        // Compares instead of subtracting, so large times cannot overflow; tasks due at the same
        // time compare as 0 whatever their targets.
        return executeTime < other.executeTime ? -1 : (executeTime == other.executeTime ? 0 : 1);
    }

    @Override
    public String toString() {
        // The remaining time turns negative once the task is overdue.
        return "ScheduleTask{" + type + ", " + updateType + ", in " + (executeTime - SystemClock.uptimeMillis()) + "ms, " + target + "}";
    }
}
