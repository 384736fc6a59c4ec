/*
 * Supplies executors and threads from the platform thread provider at MEDIA priority. When the
 * provider proxy is missing or returns null, each method logs a warning and falls back to a plain
 * JDK version.
 */
package com.youku.raptor.foundation.thread;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.log.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadAdapter {

    public static ExecutorService getExecutorService() {
        ExecutorService es = null;

        if(ThreadProviderProxy.getProxy() != null) {
            es = ThreadProviderProxy.getProxy().getExecutorService(ThreadProvider.Priority.MEDIA);
        }

        if(es == null){
            Log.w("ThreadAdapter", "Fail to use oneService to getExecutorService");
            // Each fallback call makes a new cached pool, which adds threads on demand and reuses
            // idle ones.
            es = Executors.newCachedThreadPool();
        }
        return es;
    }

    public static ExecutorService newExecutorService(String name, int nThreads) {
        ExecutorService service = null;

        if(ThreadProviderProxy.getProxy() != null) {
            service = ThreadProviderProxy.getProxy().newExecutorService(name, nThreads, ThreadProvider.Priority.MEDIA);
        }

        if(service == null){
            Log.w("ThreadAdapter", "Fail to use oneService to newExecutorService");
            // The fallback keeps exactly nThreads workers with an unbounded queue, so extra tasks
            // wait instead of being rejected; nThreads of zero or less makes the constructor throw
            // IllegalArgumentException.
            service = new ThreadPoolExecutor(nThreads, nThreads,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                            // A rejected task, such as one submitted after shutdown, is only
                            // logged with a stack trace and is dropped without running.
                            Log.w("ThreadAdapter", "rejectedExecution: " + r, new Exception("rejectedExecution call stack"));
                        }
                    }
            );
        }
        return service;
    }

    public static Thread newThread(Runnable runnable, String name) {
        Thread thread = null;

        if(ThreadProviderProxy.getProxy() != null) {
            thread = ThreadProviderProxy.getProxy().newThread(name, runnable);
        }

        if(thread == null){
            Log.w("ThreadAdapter", "Fail to use oneService to newThread");
            // The fallback thread is created but not started.
            thread = new Thread(runnable, name);
        }
        return thread;
    }
}
