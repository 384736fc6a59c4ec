/*
 * execute checks this pool and the next one: when every core thread here is active and the next
 * pool has a core thread free, the task runs there instead. The queue is unbounded, so threads
 * beyond the core size are never created and the maximum only matters as a floor.
 */
package app.threadmonitor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool that hands work on to the next pool (the one of the next lower priority) while all of its
 * own core threads are busy, rather than keeping it waiting in its queue.
 */
public class ChainedPool extends ThreadPoolExecutor {
    public volatile ChainedPool nextPool;

    public ChainedPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        // The maximum is raised to at least the core size, since ThreadPoolExecutor rejects a
        // maximum below it.
        super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    public void setNextPool(ChainedPool next) {
        this.nextPool = next;
    }

    public boolean isBusy() {
        return getActiveCount() >= getCorePoolSize();
    }

    @Override
    public void execute(Runnable command) {
        ChainedPool next = nextPool;
        if (next != null && isBusy() && !next.isBusy() && !next.isShutdown()) {
            next.execute(command);
            return;
        }
        super.execute(command);
    }
}
