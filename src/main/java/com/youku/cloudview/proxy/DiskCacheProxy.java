/*
 * Lets callers use the cache without checking for an adapter: close, remove and write are dropped
 * and read gives null while none is set.
 */
package com.youku.cloudview.proxy;

import java.io.Serializable;

/**
 * Desc : 磁盘缓存代理类，模板的磁盘缓存由宿主通过IDiskCacheAdapter提供；没有适配器时不缓存
 */
public class DiskCacheProxy {
    /**
     * Read on each call, so setting or replacing the adapter takes effect from the next call on.
     */
    public IDiskCacheAdapter mDiskCacheAdapter;

    public interface IDiskCacheAdapter {
        void close();

        void delete();

        Serializable read(String key);

        void remove(String key);

        void write(String key, Serializable object);
    }

    public void setDiskCacheAdapter(IDiskCacheAdapter adapter) {
        this.mDiskCacheAdapter = adapter;
    }

    public void close() {
        if (mDiskCacheAdapter != null) {
            mDiskCacheAdapter.close();
        }
    }

    public Object read(String key) {
        // The adapter's Serializable is handed back as a plain Object.
        return mDiskCacheAdapter != null ? mDiskCacheAdapter.read(key) : null;
    }

    public void remove(String key) {
        if (mDiskCacheAdapter != null) {
            mDiskCacheAdapter.remove(key);
        }
    }

    public void write(String key, Serializable object) {
        if (mDiskCacheAdapter != null) {
            mDiskCacheAdapter.write(key, object);
        }
    }
}
