/*
 * Each plain Runnable is wrapped in a PoolTask that records its queue time, start time, running
 * thread and done flag and reports init, start and done to the TaskMonitor; ChainedPool may then
 * run it in the next pool. Threads come from PoolThreadFactory, named poolName-n, with an OS
 * priority mapped from the pool's priority.
 */
package app.threadmonitor;

import android.os.Process;
import android.os.SystemClock;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool of one priority whose threads and tasks the monitors follow: each task is told to
 * the pool's task monitor when it is queued, starts and ends.
 */
public class MonitoredPool extends ChainedPool {
    public final String poolName;
    public final ThreadProvider.Priority priority;
    /**
     * Follows this pool's own tasks.
     */
    public final TaskMonitor taskMonitor;

    public MonitoredPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                         ThreadProvider.Priority priority) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PoolThreadFactory(poolName, priority));
        this.poolName = poolName;
        this.priority = priority;
        this.taskMonitor = new TaskMonitor(poolName);
    }

    public String getPoolName() {
        return poolName;
    }

    public ThreadProvider.Priority getPriority() {
        return priority;
    }

    @Override
    public void execute(Runnable command) {
        // A PoolTask passes through unwrapped and is not reported again, so a task handed on from
        // another MonitoredPool keeps the monitor of the pool that first took it.
        if (command instanceof PoolTask) {
            super.execute(command);
            return;
        }
        PoolTask task = new PoolTask(command, poolName, taskMonitor);
        // Reported before queueing, so the init callback always comes before start.
        taskMonitor.onTaskInit(task);
        super.execute(task);
    }

    /**
     * The Linux priority of a pool's threads; higher pools get more CPU.
     */
    public static int osPriorityOf(ThreadProvider.Priority priority) {
        if (priority == null) {
            return Process.THREAD_PRIORITY_BACKGROUND;
        }
        // Lower values get more CPU: TOP 0, HIGH 0 + 1 = 1, MEDIA 10 - 2 = 8, LOW 10, LOWEST 19,
        // and null maps like LOW.
        switch (priority) {
            case TOP:
                return Process.THREAD_PRIORITY_DEFAULT;
            case HIGH:
                return Process.THREAD_PRIORITY_DEFAULT + Process.THREAD_PRIORITY_LESS_FAVORABLE;
            case MEDIA:
                return Process.THREAD_PRIORITY_BACKGROUND - 2 * Process.THREAD_PRIORITY_LESS_FAVORABLE;
            case LOW:
                return Process.THREAD_PRIORITY_BACKGROUND;
            case LOWEST:
            default:
                return Process.THREAD_PRIORITY_LOWEST;
        }
    }

    public static class PoolThreadFactory implements ThreadFactory {
        public final String name;
        public final int osPriority;
        public final AtomicInteger count = new AtomicInteger(0);

        public PoolThreadFactory(String name, ThreadProvider.Priority priority) {
            this.name = name;
            this.osPriority = osPriorityOf(priority);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names count from 1 per factory, so a pool named io gets io-1, io-2 and so on;
            // osPriority is passed to every thread.
            return new MonitoredThread(r, name + "-" + count.incrementAndGet(), osPriority);
        }
    }

    /**
     * One queued piece of work as the task monitor sees it.
     */
    public static class PoolTask implements Runnable, MonitoredTask {
        public final Runnable target;
        public final String poolName;
        /**
         * Set when the wrapper is built, just before queueing; elapsedRealtime keeps counting
         * through deep sleep, so waiting time in the queue is measured in real time.
         */
        public final long initTime = SystemClock.elapsedRealtime();
        public volatile long runStartTime = 0;
        public volatile boolean done = false;
        /**
         * Non-null only while the task is running.
         */
        public volatile Thread thread;
        public final TaskMonitor monitor;

        public PoolTask(Runnable target, String poolName, TaskMonitor monitor) {
            this.target = target;
            this.poolName = poolName;
            this.monitor = monitor;
        }

        @Override
        public void run() {
            // Set before onTaskStart so the monitor can see the running thread.
            thread = Thread.currentThread();
            runStartTime = SystemClock.elapsedRealtime();
            monitor.onTaskStart(this);
            try {
                target.run();
            } finally {
                // In finally, so the monitor hears of the end even when the target throws; the
                // exception still reaches the pool.
                done = true;
                thread = null;
                monitor.onTaskDone(this);
            }
        }

        @Override
        public String taskName() {
            // Example: an anonymous Runnable in pool io gives io: followed by its class name, such
            // as io:pkg.Outer$1.
            return poolName + ":" + target.getClass().getName();
        }

        @Override
        public long taskTimeThreshold() {
            // 0 unless the wrapped task gives its own threshold.
            return target instanceof MonitoredTask ? ((MonitoredTask) target).taskTimeThreshold() : 0;
        }

        @Override
        public long getInitTime() {
            return initTime;
        }

        @Override
        public long getRunStartTime() {
            return runStartTime;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public Thread getThread() {
            return thread;
        }

        @Override
        public String toString() {
            return "PoolTask{" + taskName() + "}";
        }
    }
}
