/*
 * Adapts DataScheduleHelper to LoopTimer: each run calls executeDueTasks on the helper, and the
 * reported duration is the helper's shared interval.
 */
package app.schedule;

import com.youku.raptor.framework.loopTimer.LoopTimer;

public class ScheduleLoopTask extends LoopTimer.LoopTask {
    public final DataScheduleHelper helper;

    public ScheduleLoopTask(DataScheduleHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean execute() {
        helper.executeDueTasks();
        return true;
    }

    @Override
    public long getDuration() {
        return DataScheduleHelper.getInterval();
    }
}
