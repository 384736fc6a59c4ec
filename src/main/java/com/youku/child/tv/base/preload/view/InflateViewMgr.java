/*
 * Inflates layouts ahead of use on a dedicated handler thread and keeps the results in an LRU
 * cache keyed by layout id. A later synchronous request on the UI thread can then take a ready
 * view instead of inflating one. scheduleInflate creates or reuses a cache entry and posts an
 * inflate job to the worker handler; the job and the UI-thread messages are handled by helper
 * classes built around this manager. inflateSync tries the cache first, waiting briefly while the
 * entry is still inflating, and otherwise inflates directly. Entries are pooled and reset for
 * reuse, and an entry's views go either to its callback or to inflateSync, never both.
 */
package com.youku.child.tv.base.preload.view;

import android.support.v4.util.Pools;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.exception.ExceptionHandler;
import app.core.log.LogFacade;
import app.preload.view.DefaultViewCreator;
import app.preload.view.InflateMessageHandler;
import app.preload.view.InflateTask;
import app.preload.view.InflateViewLruCache;
import app.preload.view.ViewCallback;
import app.preload.view.ViewCreator;

import java.util.ArrayList;

/**
 * view async inflate manager
 */
public class InflateViewMgr {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager.
     */
    public static volatile InflateViewMgr instance;
    /**
     * Keyed by layout id and built with a capacity argument of 20.
     */
    public LruCache<Integer, CacheEntry> viewCache;
    public InflateHandler workerHandler;
    public Handler uiHandler;
    public Handler.Callback messageCallback;

    private @interface InflateStatus {
        int NOT_STARTED = 0;
        int INFLATING = 1;
        int INFLATE_FINISH = 2;
        int CANCELLED = 3;
    }

    /**
     * One entry per layout id, holding the creator, an optional callback, the status and the views
     * inflated so far. Its monitor guards status waits, pollView and recycling.
     */
    public class CacheEntry {
        public ViewCreator request;
        public ViewCallback callback;
        public int viewType;

        @InflateStatus
        public volatile int status = InflateStatus.NOT_STARTED;
        public Runnable task;
        public ArrayList<View> cachedViews;

        /**
         * Hands out the oldest cached view, or null when none is left. When that empties the list,
         * the entry leaves the cache, so the next request for the layout misses or starts afresh.
         */
        public synchronized View pollView() {
            if (cachedViews == null || cachedViews.isEmpty()) {
                return null;
            }
            try {
                return cachedViews.remove(0);
            } finally {
                if (cachedViews.isEmpty()) {
                    removeCachedView(viewType);
                }
            }
        }
    }

    public static InflateHandler getWorkerHandler(InflateViewMgr manager) {
        return manager.workerHandler;
    }

    public static Handler getUiHandler(InflateViewMgr manager) {
        return manager.uiHandler;
    }

    public InflateViewMgr() {

        viewCache = new InflateViewLruCache(this, 20);
        messageCallback = new InflateMessageHandler(this);
        uiHandler = new Handler(Looper.getMainLooper(), messageCallback);
        // The thread is started before its looper is read; getLooper blocks until the looper
        // exists.
        HandlerThread workerThread = new HandlerThread("InflateViewMgr-thread");
        workerThread.start();

        workerHandler = new InflateHandler(workerThread.getLooper());

    }

    public static InflateViewMgr getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked: only the first caller, inside the class lock, creates the manager.
        synchronized (InflateViewMgr.class) {
            if (instance == null) {
                instance = new InflateViewMgr();
            }
        }

        return instance;
    }

    public class InflateHandler extends Handler {
        /**
         * Keeps at most 10 spare entries for reuse.
         */
        public Pools.SynchronizedPool<CacheEntry> viewPool;
        public final InflateViewMgr outer = InflateViewMgr.this;

        public InflateHandler(Looper looper) {
            super(looper);
            viewPool = new Pools.SynchronizedPool<>(10);
        }

        public void postInflate(CacheEntry item, long delay) {
            if (item == null) {
                return;
            }
            // The job is stored on the entry so cancelTask can remove it before it runs.
            item.task = new InflateTask(this, item);
            postDelayed(item.task, delay);
        }

        public void recycleTask(CacheEntry entry) {
            if (entry == null) {
                return;
            }

            // Fields are cleared and status reset under the entry's monitor before the entry goes
            // back to the pool. If the pool is full, the entry is simply not kept.
            synchronized (entry) {
                entry.callback = null;
                entry.request = null;
                entry.cachedViews = null;
                entry.task = null;
                entry.status = InflateStatus.NOT_STARTED;
            }
            viewPool.release(entry);
        }

        public CacheEntry obtainTask() {
            CacheEntry entry = viewPool.acquire();
            // An empty pool yields a new entry.
            return entry == null ? new CacheEntry() : entry;
        }

        public void cancelTask(CacheEntry entry) {
            if (entry == null) {
                return;
            }
            // Removes the job if it has not started, then recycles the entry.
            removeCallbacks(entry.task);
            recycleTask(entry);
        }
    }


    public void removeCachedView(int viewType) {
        viewCache.remove(viewType);
    }

    public void inflateAsync(@LayoutRes int layoutId, @Nullable ViewGroup root, @Nullable ViewCallback callback) {
        // Posted with no delay; the default creator inflates layoutId against root.
        ViewCreator request = new DefaultViewCreator(layoutId, root);
        scheduleInflate(request, callback, 0);
    }


    public void scheduleInflate(@NonNull ViewCreator request, @Nullable ViewCallback callback, long delay) {
        // A layout in flight is not inflated again; only its request and callback are replaced.
        // A layout whose inflate already finished is dropped and inflated afresh for a callback.
        CacheEntry entry = viewCache.get(request.getLayoutId());
        if (entry != null && callback != null && entry.status == InflateStatus.INFLATE_FINISH) {
            removeCachedView(entry.viewType);
            entry = null;
        }
        // A finished entry with a null callback is kept, so its views stay available to
        // inflateSync.
        if (entry == null) {
            entry = workerHandler.obtainTask();
            entry.request = request;
            entry.callback = callback;
            entry.viewType = request.getLayoutId();
            workerHandler.postInflate(entry, delay);

            // The entry is cached under the layout id only after its job has been posted.
            viewCache.put(entry.viewType, entry);
        } else {
            entry.request = request;
            entry.callback = callback;
        }
    }

    @UiThread
    public <T extends View> T inflateSync(@NonNull Context context, @LayoutRes int layoutId, @Nullable ViewGroup root) {
        long st = System.currentTimeMillis();
        T view = null;
        // A mutable wrapper is unwrapped so the cache lookup and any reused view use the real
        // context.
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        // Cache first. On a miss the layout is inflated here on the calling thread, without
        // attaching it to root.
        view = getCachedView(context, layoutId);
        if (view == null) {
            view = (T) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context), layoutId, root, false);
        }
        LogFacade.debug("InflateViewMgr", "inflateSync cost " + (System.currentTimeMillis() - st) + " ms");
        return view;
    }

    @UiThread
    public <T extends View> T inflateSync(@NonNull Context context, @NonNull ViewCreator<T> creator) {
        long st = System.currentTimeMillis();
        T view = null;
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        view = getCachedView(context, creator.getLayoutId());
        if (view == null) {
            // On a miss the creator builds the view itself.
            view = creator.create();
        }

        LogFacade.debug("InflateViewMgr", "inflateSync cost " + (System.currentTimeMillis() - st) + " ms");
        return view;
    }

    @Nullable
    public final <T extends View> T getCachedView(@NonNull Context context, final int layoutId) {
        final T v;
        final CacheEntry cachedEntry = viewCache.get(layoutId);
        if (cachedEntry != null) {
            // An entry whose views are meant for a callback cannot also be consumed here.
            if (cachedEntry.callback != null) {
                throw new IllegalStateException("you cannot receive result(View Object) for both callback and inflateSync method!");
            }
            // wait inflate done
            synchronized (cachedEntry) {
                // Waits once, for at most 2000 ms, while the worker inflates. After a timeout or
                // an interrupt it takes whatever views exist, possibly none.
                if (cachedEntry.status == InflateStatus.INFLATING) {
                    LogFacade.debug("InflateViewMgr", "view type " + layoutId + " is been inflating in sub-thread! waiting...");
                    try {
                        cachedEntry.wait(2000);
                    } catch (InterruptedException e) {
                        ExceptionHandler.handle(e);
                    }
                }
            }
            v = (T) cachedEntry.pollView();
        } else {
            v = null;
        }
        if (v != null) {
            LogFacade.debug("InflateViewMgr", "view type " + layoutId + " hit cache!");
            // A view whose context is a mutable wrapper is rebound to the caller's context.
            if (v.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) v.getContext()).setBaseContext(context);
            }
        }
        return v;
    }
}
