/*
 * Runs callbacks on a lazily created shared executor. initExecutor prefers the provider's
 * MEDIA-priority executor when the config flag is on, which is the default; otherwise it builds a
 * local thread pool. execute calls preExecute on the caller's thread, then queues the callback's
 * execute as a CallbackTask. shutdown and waitTerminationAndExit stop the executor only when the
 * flag is off, and both clear the field so the next execute creates it again.
 */
package com.yunos.tv.common;

import android.text.TextUtils;
import android.util.Log;

import lib.platform.tv.common.CallbackTask;
import lib.platform.tv.common.RunnableCallback;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.yunos.tv.config.OrangeConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步线程池的管理类
 */
@Deprecated
public class AsyncExecutor {

    public interface ExecuteCallback {
        public void preExecute();
        public void execute();
    }

    public static ExecutorService executor;

    /**
     * Reads the config string with "true" as its default. An empty value or an exception also
     * gives true, and any text other than "true" (case ignored) gives false.
     */
    public static boolean isSingleServiceEnabled() {
        try {
            String strBoolean = OrangeConfig.getInstance().getOrangeConfValue("business_async_executor_use_one_service", String.valueOf(true));
            if (!TextUtils.isEmpty(strBoolean)) return Boolean.valueOf(strBoolean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * synchronized, so concurrent first calls create only one executor; once the field is set,
     * later calls return at once.
     */
    public static synchronized void initExecutor() {
        if (executor != null) return;

        if (isSingleServiceEnabled() && ThreadProviderProxy.getProxy() != null) {
            executor = ThreadProviderProxy.getProxy().getExecutorService(ThreadProvider.Priority.MEDIA);
        }

        // Reached when the flag is off, no proxy exists, or the proxy returned null.
        if (executor == null) {
            // Determine the initial thread usage support
            int cores = Runtime.getRuntime().availableProcessors();
            // Example: 4 cores give a maximum of 4 threads.
            int poolSize = (cores > 1) ? cores : 1;
            String info = "initialize, availableProcessors: "+cores+", maxPoolSize: "+poolSize;
            if (LogProviderProxy.isLoggable(Log.INFO)) LogProviderProxy.i("AsyncExecutor", info);
            // With an unbounded queue, ThreadPoolExecutor only adds threads beyond the core one
            // when the queue is full, so tasks run on a single thread. The discard policy drops
            // tasks silently once the pool is shut down.
            executor = new ThreadPoolExecutor(1, poolSize, 100L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            ((ThreadPoolExecutor)executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }
    }

    public static void execute(ExecuteCallback cb) {
        if(cb == null) return;
        try {
            // pre exec
            ExecuteCallback callback = cb;
            // preExecute runs synchronously before queuing; if it throws, the task is never queued
            // and the exception is only logged.
            callback.preExecute();

            // This null check is unlocked; initExecutor checks again under its lock.
            if (executor == null) {
                initExecutor();
            }
            // A shut-down executor skips the task without any callback.
            if(! executor.isShutdown()) {
                executor.execute(new CallbackTask(callback));
            }
        } catch (Exception e) {
        	if (LogProviderProxy.isLoggable(Log.ERROR)) LogProviderProxy.e("AsyncExecutor", "execute", e);
        }
    }

    public static void execute(Runnable r) {
        if (r != null) {
            execute(new RunnableCallback(r));
        }
    }

    public static void shutdown() {
        if (executor != null) {
            // With the flag on, the shared provider executor keeps running and only the field is
            // cleared.
            if (!isSingleServiceEnabled()) {
                executor.shutdownNow();
            }
            executor = null;
        }
    }

    public static void waitTerminationAndExit() throws InterruptedException {
        if (executor != null) {
            if (!isSingleServiceEnabled()) {
                if (!executor.isShutdown()) {
                    executor.shutdownNow();
                }
                // Waits at most three seconds and ignores the result, so the field is cleared even
                // if tasks are still running. An interrupt propagates and leaves the field set.
                executor.awaitTermination(3, TimeUnit.SECONDS);
            }
            executor = null;
        }
    }

}
