/*
 * Adds lazy loading and main-thread posting to CloudRepository. The first sticky listener starts a
 * load unless results or a running task already exist. isLoading reads the newest task's AsyncTask
 * status, and forceRefresh restarts the load subject to it. post lets worker threads hand results
 * to listeners on the main looper.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * A repository behind one page of a list, loaded when its first listener registers: the list
 * that requestCloudData returns comes as RESULT_LOADED, which also ends the page's loading; other
 * results are handed on the main thread through post.
 */
public abstract class PageRepository extends CloudRepository {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PageRepository(long type) {
        super(type);
    }

    /**
     * The first listener starts the load; the answer is whether a load is on its way.
     */
    @Override
    public boolean registerStickyListener(OnResultChangeListener listener) {
        boolean start;
        synchronized (lastResults) {
            // Starts only when nothing has been dispatched yet and no task is running; for
            // example, a second listener registering mid-load starts nothing.
            start = lastResults.size() == 0 && !isLoading();
        }
        if (start) {
            start();
        }
        return super.registerStickyListener(listener);
    }

    @Override
    public boolean isLoading() {
        // A task that was cancelled or has finished counts as idle, so forceRefresh(false) may
        // then start a new one.
        return task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Loads again; unless force is set, not while a load is on its way. Returns whether a load
     * was started.
     */
    public boolean forceRefresh(boolean force) {
        // With force set, start cancels the running task and only the new one dispatches.
        if (!force && isLoading()) {
            return false;
        }
        start();
        return true;
    }

    public final void post(final int what, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResult(what, obj);
            }
        });
    }
}
