/*
 * Keeps view cache entries by integer key with least-recently-used eviction. It cancels an entry's
 * pending inflation through the worker handler whenever the entry leaves the cache by eviction,
 * removal or replacement.
 */
package app.preload.view;

import android.util.LruCache;

import com.youku.child.tv.base.preload.view.InflateViewMgr;

/**
 * view创建缓存
 */
public class InflateViewLruCache extends LruCache<Integer, InflateViewMgr.CacheEntry> {

    public final InflateViewMgr manager;

    public InflateViewLruCache(InflateViewMgr manager, int maxSize) {
        super(maxSize);
        this.manager = manager;
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, InflateViewMgr.CacheEntry oldValue, InflateViewMgr.CacheEntry newValue) {
        // remove的过程取消队列中未完成的任务
        if (oldValue != null) {
            InflateViewMgr.getWorkerHandler(manager).cancelTask(oldValue);
        }
    }
}
