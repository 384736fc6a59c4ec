/*
 * Gives the passport three ways to run work off the calling thread. A cached pool runs independent
 * tasks, a single-thread executor runs tasks one at a time in submission order, and a handler
 * thread runs posted and delayed Runnables on its looper. All three belong to one lazily built
 * singleton. shutdown stops them and clears it, so the next getInstance starts new threads.
 */
package com.youku.passport.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The passport's threads: a pool for parallel work, one thread for work that must run in order,
 * and a handler thread for posted and delayed work. shutdown() drops the instance; the next
 * getInstance() makes a fresh one.
 */
public final class ThreadPool {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ThreadPool sInstance;

    private final ExecutorService mParallel = Executors.newCachedThreadPool();
    private final ExecutorService mSerial = Executors.newSingleThreadExecutor();
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;

    private ThreadPool() {
        // The thread is started before getLooper is called because getLooper returns null for a
        // thread that is not alive.
        mHandlerThread = new HandlerThread("Passport.ThreadPool");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public static ThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * Tasks may run at the same time, on new or reused threads.
     */
    public void executeParallel(Runnable runnable) {
        mParallel.execute(runnable);
    }

    /**
     * Tasks run one after another, in the order submitted.
     */
    public void executeSerially(Runnable runnable) {
        mSerial.execute(runnable);
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Executor shutdown lets queued tasks finish, but quit drops messages still waiting on the
     * handler thread, delayed ones included. A caller still holding the old instance gets a
     * RejectedExecutionException from the execute methods.
     */
    public static void shutdown() {
        synchronized (ThreadPool.class) {
            if (sInstance != null) {
                sInstance.mParallel.shutdown();
                sInstance.mSerial.shutdown();
                sInstance.mHandlerThread.quit();
                sInstance = null;
            }
        }
    }
}
