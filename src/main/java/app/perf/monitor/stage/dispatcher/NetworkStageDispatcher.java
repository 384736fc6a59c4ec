/*
 * Counts the requests under way and reports each start or end as a stage with source "network",
 * timed now on the calling thread.
 */
package app.perf.monitor.stage.dispatcher;

import java.util.concurrent.atomic.AtomicInteger;

import app.perf.monitor.stage.context.DispatchContext;

/**
 * Network requests starting (stage 0) and ending (stage 1); keeps how many are under way.
 */
public class NetworkStageDispatcher extends StageDispatcher {
    public static final int STAGE_START = 0;
    public static final int STAGE_END = 1;

    public final AtomicInteger running = new AtomicInteger(0);

    public NetworkStageDispatcher(String name) {
        super(name);
    }

    public void dispatchStage(int stage) {
        if (stage == STAGE_START) {
            running.incrementAndGet();
        } else if (stage == STAGE_END && running.get() > 0) {
            running.decrementAndGet();
        }
        // Any stage other than STAGE_START is reported as "end"; for example, stage 5 gives "end"
        // without changing the count.
        dispatch("network", stage == STAGE_START ? "start" : "end", DispatchContext.current());
    }

}
