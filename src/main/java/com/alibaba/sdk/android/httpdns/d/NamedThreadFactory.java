/*
 * ThreadFactory that gives each new thread a numbered name and makes it a daemon; it only stores
 * the provider.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of the HTTPDNS statistics executor and makes them daemons.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final ExecutorProvider provider;
    private final AtomicInteger mCount = new AtomicInteger();

    public NamedThreadFactory(ExecutorProvider provider) {
        this.provider = provider;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The atomic counter numbers threads from 1 upward across the factory's life, so
        // concurrent calls never share a name.
        Thread thread = new Thread(runnable, "httpdns-stat-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
