/*
 * Registers the pool with the thread monitor as soon as it is built and unregisters it from
 * terminated(), which the executor calls once after shutdown, when every worker has ended.
 */
package app.threadmonitor;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

import java.util.concurrent.TimeUnit;

/**
 * A pool made for one caller by name; the thread monitor lists it among the custom pools until it
 * terminates.
 */
public class NamedPriorityPool extends MonitoredPool {

    public NamedPriorityPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             ThreadProvider.Priority priority) {
        super(poolName, corePoolSize, maximumPoolSize, keepAliveTime, unit, priority);
        ThreadMonitor.getInstance().onPoolStart(this);
    }

    @Override
    protected void terminated() {
        super.terminated();
        ThreadMonitor.getInstance().onPoolExit(this);
    }
}
