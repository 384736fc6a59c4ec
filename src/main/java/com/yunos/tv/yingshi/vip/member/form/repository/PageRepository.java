package com.yunos.tv.yingshi.vip.member.form.repository;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * A repository behind one page of a list: the list that requestCloudData returns comes as
 * RESULT_LOADED, which also ends the page's loading; other results are handed on the main thread
 * through post.
 */
public abstract class PageRepository extends CloudRepository {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PageRepository(long type) {
        super(type);
    }

    @Override
    public boolean isLoading() {
        return task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Loads again; unless force is set, not while a load is on its way. Returns whether a load
     * was started.
     */
    public boolean forceRefresh(boolean force) {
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
