/*
 * Produces the threads and handler threads of one named pool. Both kinds draw on a single counter,
 * so the names they generate stay distinct.
 */
package com.youku.tv.mws.impl.provider.threadpool;

import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of one pool, named after it and numbered.
 */
public class CommonThreadFactory implements ThreadFactory {

    private final String mName;
    /**
     * Shared by plain and handler threads; for example, the first plain thread is "pool-1" and a
     * handler thread made next is "pool-Handler-2".
     */
    private final AtomicInteger mCount = new AtomicInteger();

    public CommonThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return newThread(null, runnable);
    }

    /**
     * A thread for runnable, named name or else after the pool.
     */
    public Thread newThread(String name, Runnable runnable) {
        // An explicit name doesn't consume a number from the counter.
        Thread thread = new Thread(runnable, name != null ? name : mName + "-" + mCount.incrementAndGet());
        // A new Thread inherits the daemon flag of the thread that creates it, so the flag is
        // forced off here whatever the caller's status.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }

    /**
     * A thread with a looper, not yet started: its caller starts it. single names it as the pool's one shared
     * handler thread.
     */
    public HandlerThread newHandlerThread(boolean single) {
        // The single shared handler thread takes no number; the others are numbered from the same
        // counter as plain threads.
        return new HandlerThread(single ? mName + "-Handler" : mName + "-Handler-" + mCount.incrementAndGet(),
                Process.THREAD_PRIORITY_BACKGROUND);
    }
}
