/*
 * A single no-argument query that callers ask about the thread they are running on.
 */
package com.youku.android.mws.provider.threadpool;

/**
 * A pool of threads that can tell whether the calling thread is one of its own.
 */
public interface Pool {

    boolean poolThread();
}
