/*
 * Gives CloudView a template disk cache backed by a DiskCache named "Template", created with size
 * argument 5 * 1024 * 1024 = 5,242,880 and the global idle scheduler. Every call is forwarded
 * directly to that cache.
 */
package com.youku.uikit.item.template.adapter;

import com.youku.cloudview.proxy.DiskCacheProxy;
import com.youku.raptor.foundation.idleScheduler.KeyIdleScheduler;
import com.youku.raptor.framework.data.impl.DiskCache;
import com.youku.raptor.framework.data.interfaces.IDiskCache;
import com.youku.uikit.UIKitConfig;

import java.io.Serializable;

/**
 * CloudView模板磁盘缓存适配器
 */
public class DiskCacheAdapter implements DiskCacheProxy.IDiskCacheAdapter {
    public IDiskCache diskCache = new DiskCache(UIKitConfig.getAppContext(),"Template", 5 * 1024 * 1024, KeyIdleScheduler.getGlobalInstance());

    public DiskCacheAdapter() {
    }

    @Override
    public void close() {
        diskCache.close();
    }

    @Override
    public void delete() {
        diskCache.delete();
    }

    @Override
    public Serializable read(String key) {
        // A missing key yields the null default passed here.
        return diskCache.read(key, null);
    }

    @Override
    public void remove(String key) {
        diskCache.remove(key);
    }

    @Override
    public void write(String key, Serializable object) {
        // Writes go through requestWrite rather than an immediate write call.
        diskCache.requestWrite(key, object);
    }

}
