/*
 * Holds one process-wide executor and one scheduler behind static methods. Either can be set at
 * once with initThreadPool. Each is created lazily on first use when it was never set or has been
 * shut down. All access to the two fields goes through synchronized methods, so a replacement is
 * seen by every caller.
 */
package com.yunos.tv.common.common;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool of the app's background work; the app hands it its executor and scheduler at
 * start, and a small pool of its own stands in until then.
 */
public class ThreadPool {

    private static ExecutorService sExecutor;
    private static ScheduledExecutorService sScheduler;

    /**
     * Either argument may be null; the matching getter then builds its own pool on the next call.
     */
    public static synchronized void initThreadPool(ExecutorService executor, ScheduledExecutorService scheduler) {
        sExecutor = executor;
        sScheduler = scheduler;
    }

    private static synchronized ExecutorService executor() {
        // A shut-down executor is replaced instead of rejecting tasks, so work submitted after a
        // shutdown still runs.
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newFixedThreadPool(4);
        }
        return sExecutor;
    }

    private static synchronized ScheduledExecutorService scheduler() {
        if (sScheduler == null || sScheduler.isShutdown()) {
            sScheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return sScheduler;
    }

    /**
     * Only execute ignores a null task; submit and schedule hand null straight to the executor.
     */
    public static void execute(Runnable task) {
        if (task != null) {
            executor().execute(task);
        }
    }

    public static Future<?> submit(Runnable task) {
        return executor().submit(task);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return scheduler().schedule(task, delay, unit);
    }

    public static <V> ScheduledFuture<V> schedule(Callable<V> task, long delay, TimeUnit unit) {
        return scheduler().schedule(task, delay, unit);
    }

}
