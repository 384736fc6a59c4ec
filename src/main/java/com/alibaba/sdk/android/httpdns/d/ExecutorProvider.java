/*
 * Lazily creates a single thread pool on the first getExecutor call, synchronized so that
 * concurrent callers share it; threads come from NamedThreadFactory.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider {
    public ExecutorService executor;
    public final ThreadFactory threadFactory = new NamedThreadFactory(this);
    public synchronized ExecutorService getExecutor() {
        if (null == executor) {
            // With no core threads and a SynchronousQueue, each task that finds no idle thread
            // starts a new one, and idle threads exit after one second.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    1L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),threadFactory);
        }
        return executor;
    }
}
