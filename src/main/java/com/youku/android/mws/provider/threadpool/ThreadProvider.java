/*
 * Declares the ways to run work: direct execute and submit, shared and named executors chosen by
 * Priority, a scheduler for delayed and repeating runs, and factories for threads and
 * HandlerThreads. The nested PriorityRunnable types let a task carry its own priority and name,
 * and their subclasses fix the priority for each kind of work. AsyncTaskNet submits its work
 * through getExecutorService with HIGH.
 */
package com.youku.android.mws.provider.threadpool;

import android.os.HandlerThread;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's threads, executors and schedulers.
 */
public interface ThreadProvider {

    void execute(Runnable runnable);

    Executor getExecutor();

    Executor getExecutor(Priority p);

    ExecutorService getExecutorService(Priority priority);

    ScheduledExecutorService getScheduler();

    ExecutorService newExecutorService(String name, int threadCount, Priority priority);

    HandlerThread newHandlerThread(boolean single);

    Thread newThread(Runnable runnable);

    Thread newThread(String name, Runnable runnable);

    ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit);

    <T> ScheduledFuture<T> schedule(Callable<T> callable, long delay, TimeUnit timeUnit);

    ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long delay, long period, TimeUnit timeUnit);

    Future<?> submit(Runnable runnable);

    <T> Future<T> submit(Callable<T> callable);

    /**
     * The priority of the work handed to an executor, lowest first.
     */
    enum Priority {
        /**
         * Declaration order sets the ordinals, from LOWEST at 0 to TOP at 4, with MEDIA in the
         * middle at 2.
         */
        LOWEST, LOW, MEDIA, HIGH, TOP
    }

    /**
     * A task that tells the pool its priority and name, and hears when it is done.
     */
    interface PriorityRunnable extends Runnable {
        Priority getPriority();

        String taskName();

        /**
         * PriorityRunnableAny leaves this empty, so subclasses override it only when they need the
         * signal.
         */
        void done();
    }

    /**
     * A task of no particular kind, run at media priority.
     */
    abstract class PriorityRunnableAny implements PriorityRunnable {
        @Override
        public Priority getPriority() {
            return Priority.MEDIA;
        }

        @Override
        public String taskName() {
            // Defaults to the runtime class name, so an anonymous subclass reports its generated
            // name, such as Outer$1.
            return getClass().getName();
        }

        @Override
        public void done() {
        }
    }

    /**
     * A task that reads or writes files, run at low priority.
     */
    abstract class PriorityRunnableFile extends PriorityRunnableAny {
        @Override
        public Priority getPriority() {
            // Overrides only the priority; taskName and done come from PriorityRunnableAny.
            return Priority.LOW;
        }
    }

    /**
     * A task that talks to the network, run at high priority.
     */
    abstract class PriorityRunnableNet extends PriorityRunnableAny {
        @Override
        public Priority getPriority() {
            // Network tasks rank above MEDIA and LOW, below only TOP.
            return Priority.HIGH;
        }
    }
}
