/*
 * Runs background tasks on two lazily built thread pools, a "server" pool and a "work" pool, each
 * fed by its own unbounded queue. The queues are kept in static fields so that pending tasks
 * tagged with a string key can be taken out before they start. executeServer and executeWork build
 * the pools through initialize on first use. If a pool is missing or shut down, the task is
 * dropped without any error. shutdown and waitTerminationAndExit stop the pools and null the
 * fields, so the next execute call builds fresh pools.
 */
package com.youku.cloudview.utils;

import android.text.TextUtils;
import android.util.Log;

import com.youku.cloudview.CVConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncUtil {
    public static final String TAG = "CloudView-AsyncUtil";

    /**
     * Queue behind the server pool, kept so removeServerRunnable can scan tasks that have not
     * started yet; it stays null until initialize runs.
     */
    public static LinkedBlockingQueue<Runnable> mServerQueue;
    public static ExecutorService mServerThreadPool = null;

    public static LinkedBlockingQueue<Runnable> mWorkQueue;
    public static ExecutorService mWorkThreadPool = null;

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Each factory has its own counter starting at 1, so threads are named "cv-server-1",
         * "cv-server-2" and so on.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group = Thread.currentThread().getThreadGroup();
        public final String namePrefix;

        public NamedThreadFactory(String prefix) {
            namePrefix = prefix + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 asks for no particular stack size, so the platform default is
            // used.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new thread takes its daemon flag from the thread that creates it, so the flag is
            // forced off here whatever the caller is.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. The fields are nulled so a later
     * execute call rebuilds both pools.
     */
    public static void shutdown() {
        if (mServerThreadPool != null) {
            mServerThreadPool.shutdownNow();
            mServerThreadPool = null;
            mServerQueue.clear();
        }

        if (mWorkThreadPool != null) {
            mWorkThreadPool.shutdownNow();
            mWorkThreadPool = null;
            mWorkQueue.clear();
        }
    }

    /**
     * Waits up to 3 seconds per pool, so up to about 6 seconds in all. The result of
     * awaitTermination is ignored, so a pool is nulled even if its threads are still running.
     * Unlike shutdown, this leaves the queue objects as they are.
     */
    public static void waitTerminationAndExit() throws InterruptedException {
        if (mServerThreadPool != null) {
            if (!mServerThreadPool.isShutdown()) {
                mServerThreadPool.shutdownNow();
            }
            mServerThreadPool.awaitTermination(3, TimeUnit.SECONDS);
            mServerThreadPool = null;
        }

        if (mWorkThreadPool != null) {
            if (!mWorkThreadPool.isShutdown()) {
                mWorkThreadPool.shutdownNow();
            }
            mWorkThreadPool.awaitTermination(3, TimeUnit.SECONDS);
            mWorkThreadPool = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls build each pool only once. The early return
     * needs both pools to exist; otherwise only the missing one is built.
     */
    public static synchronized void initialize() {
        if (mServerThreadPool != null && mWorkThreadPool != null)
            return;

        // Leaves two cores free but never goes below the work pool's 2 threads. For example, 8 cores
        // gives 6 threads, and 2 cores gives 2.
        final int MAX_THREAD_COUNT = Math.max(Runtime.getRuntime().availableProcessors() - 2, 2);

        if (mServerThreadPool == null) {
            mServerQueue = new LinkedBlockingQueue<Runnable>();
            // A ThreadPoolExecutor grows past its core size only when its queue is full, which
            // never happens with an unbounded queue. So this pool runs one task at a time, in
            // submission order, and the 100 ms keep-alive never applies.
            mServerThreadPool = new ThreadPoolExecutor(1, MAX_THREAD_COUNT, 100, TimeUnit.MILLISECONDS, mServerQueue,
                    new NamedThreadFactory("cv-server"));
            ((ThreadPoolExecutor) mServerThreadPool).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }

        if (mWorkThreadPool == null) {
            mWorkQueue = new LinkedBlockingQueue<Runnable>();
            // With the unbounded queue this pool stays at 2 threads.
            mWorkThreadPool = new ThreadPoolExecutor(2, MAX_THREAD_COUNT, 100, TimeUnit.MILLISECONDS, mWorkQueue,
                    new NamedThreadFactory("cv-work"));
            ((ThreadPoolExecutor) mWorkThreadPool).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }
    }

    /**
     * A null runnable is ignored. Exceptions from execute are swallowed and logged only when
     * CVConfig.DEBUG is set, so the caller never learns that the task will not run.
     */
    public static void executeServer(Runnable runnable) {
        if (runnable == null)
            return;

        if (mServerThreadPool == null) {
            initialize();
        }

        try {
            if (mServerThreadPool != null && !mServerThreadPool.isShutdown()) {
                mServerThreadPool.execute(runnable);
            }
        } catch (Exception exc) {
            if (CVConfig.DEBUG) {
                Log.w(TAG, "execute failed: " + exc.getMessage());
            }
        }
    }

    /**
     * Same flow as executeServer but on the work pool, where up to two tasks run at once.
     */
    public static void executeWork(Runnable runnable) {
        if (runnable == null)
            return;

        if (mWorkThreadPool == null) {
            initialize();
        }

        try {
            if (mWorkThreadPool != null && !mWorkThreadPool.isShutdown()) {
                mWorkThreadPool.execute(runnable);
            }
        } catch (Exception exc) {
            if (CVConfig.DEBUG) {
                Log.w(TAG, "execute failed: " + exc.getMessage());
            }
        }
    }

    /**
     * Affects only tasks still waiting in the queue; a task already running is not stopped. This
     * does nothing if the pool was never initialized, because the queue is still null.
     */
    public static void removeServerRunnable(String key) {
        removeRunnable(key, mServerQueue);
    }

    public static void removeWorkRunnable(String key) {
        removeRunnable(key, mWorkQueue);
    }

    /**
     * Matches only IdentityRunnable instances whose key equals the given one. An empty or null key
     * returns at once, so tasks created with a null or empty key can never be removed this way.
     */
    public static void removeRunnable(String key, LinkedBlockingQueue<Runnable> queue) {
        if (TextUtils.isEmpty(key) || queue == null)
            return;

        List<Runnable> removeList = null;
        for (Runnable runnable : queue) {
            if (runnable instanceof IdentityRunnable) {
                if (TextUtils.equals(key, ((IdentityRunnable) runnable).key)) {
                    if (removeList == null) {
                        removeList = new ArrayList<>();
                    }
                    removeList.add(runnable);
                }
            }
        }

        if (removeList != null && removeList.size() > 0) {
            if (CVConfig.DEBUG) {
                Log.d(TAG, "removeRunnable: key = " + key);
            }
            // A matched task that a worker takes between the scan and this call simply runs;
            // removing an element that is already gone has no effect.
            queue.removeAll(removeList);
        }
    }

    /**
     * Subclasses supply run(). The key is public and mutable and is read at removal time, so
     * changing it after submission changes which removal matches the task.
     */
    public static abstract class IdentityRunnable implements Runnable {
        public String key;

        public IdentityRunnable(String key) {
            this.key = key;
        }

    }
}
