/*
 * A scheduled executor whose threads come from the given factory, with its own task monitor
 * created under a fixed name.
 */
package app.threadmonitor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * The provider's pool for delayed and repeated work.
 */
public class SchedulerPool extends ScheduledThreadPoolExecutor {
    public final TaskMonitor taskMonitor = new TaskMonitor("OneS-Scheduler");

    public SchedulerPool(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }
}
