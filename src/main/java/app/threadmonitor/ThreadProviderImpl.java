/*
 * Implements the thread provider with five fixed priority pools, one scheduled pool and a thread
 * factory, all sized from the CPU count. The constructor builds the pools, links four of them via
 * setNextPool from top down to low, and registers all five plus the scheduler with ThreadMonitor
 * for dumps. execute and submit read a priority from tasks implementing Prioritized and route them
 * through selectPool. Scheduling calls go to the scheduler, and newExecutorService builds a
 * separate named pool whose size argument is clamped to threadCount.
 */
package app.threadmonitor;

import android.os.HandlerThread;
import android.util.Log;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.tv.mws.impl.provider.threadpool.CommonThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadProviderImpl implements ThreadProvider {
    public CommonThreadFactory fac;
    public SchedulerPool scheduler;
    public MonitoredPool lowestPool;
    public MonitoredPool lowPool;
    public MonitoredPool mediaPool;
    public MonitoredPool highPool;
    public MonitoredPool topPool;
    /**
     * Upper bound for the size argument of pools made by newExecutorService; set in the
     * constructor.
     */
    public int threadCount;
    /**
     * Shared handler thread returned by newHandlerThread(true); created on the first such call.
     */
    public HandlerThread handlerThread = null;

    public ThreadProviderImpl() {
        // core is the CPU count clamped to 2..6, pend is three times that, and threadCount is half
        // of pend capped at 8. With 4 CPUs: core 4, pend 12, threadCount 6; with 16 CPUs: core 6,
        // pend 18, threadCount 8; with 1 CPU: core 2, pend 6, threadCount 3.
        int cpus = Runtime.getRuntime().availableProcessors();
        int core = Math.max(2, cpus);
        if (core > 6) {
            core = 6;
        }
        int pend = core * 3;

        threadCount = Math.min(pend / 2, 8);
        fac = new CommonThreadFactory("OneS");
        // Letting core threads time out after 30 s idle means the scheduler keeps no threads while
        // unused.
        scheduler = new SchedulerPool(core, new CommonThreadFactory("OneS-Scheduler"));
        scheduler.setKeepAliveTime(30, TimeUnit.SECONDS);
        scheduler.allowCoreThreadTimeOut(true);
        Priority lowest = Priority.LOWEST;
        lowestPool = new MonitoredPool("OneS-Pool5", 1, 1, 20, TimeUnit.SECONDS, lowest);
        lowestPool.allowCoreThreadTimeOut(true);
        Priority low = Priority.LOW;
        // With core 4, the low pool gets max(2,3)=3 and the media pool max(6,4)=6 as their second
        // argument; with core 2 they get 2 and 4.
        lowPool = new MonitoredPool("OneS-Pool4", Math.max(2, core - 1), 10, 20, TimeUnit.SECONDS, low);
        lowPool.allowCoreThreadTimeOut(true);
        Priority media = Priority.MEDIA;
        mediaPool = new MonitoredPool("OneS-Pool3", Math.max(pend / 2, 4), 20, 30, TimeUnit.SECONDS, media);
        mediaPool.allowCoreThreadTimeOut(true);
        // Next-pool links run top → high → media → low; the lowest and low pools get none here.
        mediaPool.setNextPool((ChainedPool) lowPool);
        Priority high = Priority.HIGH;
        highPool = new MonitoredPool("OneS-Pool2", core, 20, 15, TimeUnit.SECONDS, high);
        highPool.allowCoreThreadTimeOut(true);
        highPool.setNextPool((ChainedPool) mediaPool);
        Priority top = Priority.TOP;
        topPool = new MonitoredPool("OneS-Pool1", 2, 10, 15, TimeUnit.SECONDS, top);
        topPool.allowCoreThreadTimeOut(true);
        topPool.setNextPool((ChainedPool) highPool);
        ThreadMonitor tm = ThreadMonitor.getInstance();
        // Clearing first means a second provider replaces the inner pools registered by the first;
        // insertion order makes dumps list them from lowest to top.
        tm.clearInnerPools();
        tm.addInnerPool(lowestPool);
        tm.addInnerPool(lowPool);
        tm.addInnerPool(mediaPool);
        tm.addInnerPool(highPool);
        tm.addInnerPool(topPool);
        // Lets ThreadMonitor.dumpTasks include the scheduler's tasks.
        tm.scheduler = scheduler;
    }


    @Override
    public void execute(Runnable runnable) {
        // Untagged runnables go to the low pool, since priorityOf defaults to LOW.
        selectPool(priorityOf(runnable)).execute(runnable);
    }

    @Override
    public Executor getExecutor() {
        // The no-argument executor is the lowest pool, unlike execute and submit, whose untagged
        // tasks land in the low pool.
        return getExecutor(Priority.LOWEST);
    }

    @Override
    public Executor getExecutor(Priority p) {
        return getExecutorService(p);
    }

    @Override
    public ExecutorService getExecutorService(Priority priority) {
        // A null priority falls back to LOWEST; getExecutor(p) hands back this same pool object as
        // an Executor.
        return selectPool(priority != null ? priority : Priority.LOWEST);
    }

    @Override
    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Override
    public ExecutorService newExecutorService(String name, int threadCount, Priority priority) {
        Priority p = priority != null ? priority : Priority.LOWEST;
        Log.i("OneS-ThreadPool", String.format("newExecutorService called. name=%s, poolSize=%d, priority=%s",
                name, threadCount, p.toString()));
        // The requested count is clamped to 1..threadCount: with threadCount 6, a request of 20
        // becomes 6 (third argument 12) and 0 becomes 1 (third argument 2). Each call creates a
        // new pool whose name is prefixed with OneS-NP-.
        int cc = Math.min(this.threadCount, Math.max(1, threadCount));

        NamedPriorityPool pool = new NamedPriorityPool("OneS-NP-" + name, cc, cc * 2, 30, TimeUnit.SECONDS, p);
        pool.allowCoreThreadTimeOut(true);

        return pool;
    }

    @Override
    public HandlerThread newHandlerThread(boolean single) {
        // single=true returns one shared thread, created and started once under the class lock;
        // single=false returns a new thread from the factory on every call, and callers such as
        // TaskMonitor.getHandler start it themselves.
        if (single) {
            synchronized (ThreadProviderImpl.class) {
                if (handlerThread == null) {
                    handlerThread = fac.newHandlerThread(true);
                    handlerThread.start();
                }
                return handlerThread;
            }
        } else {
            return fac.newHandlerThread(false);
        }
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return fac.newThread(null, runnable);
    }

    @Override
    public Thread newThread(String name, Runnable runnable) {
        return fac.newThread(name, runnable);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // Delayed and periodic work always runs on the shared scheduler, whatever priority the
        // task carries.
        return scheduler.schedule(runnable, delay, timeUnit);
    }

    @Override
    public <T> ScheduledFuture<T> schedule(Callable<T> callable, long delay, TimeUnit timeUnit) {
        return scheduler.schedule(callable, delay, timeUnit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long delay, long period, TimeUnit timeUnit) {
        return scheduler.scheduleAtFixedRate(runnable, delay, period, timeUnit);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // Routed like execute: Prioritized tasks by their own priority, others to the low pool.
        return selectPool(priorityOf(runnable)).submit(runnable);
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        return selectPool(priorityOf(callable)).submit(callable);
    }

    /**
     * Maps each of the five priorities to its pool; any other value falls back to the media pool.
     */
    public final ExecutorService selectPool(ThreadProvider.Priority p) {
        switch (p) {
            case LOWEST:
                return lowestPool;
            case LOW:
                return lowPool;
            case MEDIA:
                return mediaPool;
            case HIGH:
                return highPool;
            case TOP:
                return topPool;
            default:
                return mediaPool;
        }
    }

    /**
     * Returns LOW unless r implements Prioritized, in which case its own priority is used as
     * returned.
     */
    public final <T> Priority priorityOf(T r) {
        Priority p = Priority.LOW;
        if (r instanceof Prioritized) {
            p = ((Prioritized) r).getPriority();
        }
        return p;
    }
}
