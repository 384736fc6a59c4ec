/*
 * Loop timer task that calls NodeRefreshHelper.onTimerTick each time it runs and reports the
 * shared defaultInterval as its duration.
 */
package app.uikit.refresh;

import com.youku.raptor.framework.loopTimer.LoopTimer;

public class TimerTickTask extends LoopTimer.LoopTask {
    public final NodeRefreshHelper helper;

    public TimerTickTask(NodeRefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean execute() {
        NodeRefreshHelper.onTimerTick(helper);
        // Returns true on every run.
        return true;
    }

    @Override
    public long getDuration() {
        return NodeRefreshHelper.getDefaultInterval();
    }
}
