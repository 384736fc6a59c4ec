/*
 * Keeps one process-wide ThreadProvider in a static field: setProxy replaces it, and getProxy
 * returns it, which is null until something is set.
 */
package com.youku.android.mws.provider.threadpool;

/**
 * Holds the ThreadProvider that the program registers.
 */
public class ThreadProviderProxy {

    public static ThreadProvider sProxy;

    public static void setProxy(ThreadProvider proxy) {
        sProxy = proxy;
    }

    public static ThreadProvider getProxy() {
        return sProxy;
    }
}
