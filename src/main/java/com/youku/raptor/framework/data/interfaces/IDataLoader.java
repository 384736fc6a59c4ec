/*
 * Defines the hooks that load a keyed data string from a CDN, a server, preset data or an external
 * cache, turn that string into a Serializable entity, and report each finished load. Every method
 * gets both a cacheKey and a requestKey. Subclasses must provide the abstract methods; the rest
 * default to disk enabled, async server loading disabled, no external cache data, and an async
 * load that reports failure.
 */
package com.youku.raptor.framework.data.interfaces;

import com.youku.raptor.framework.data.CacheUnit;

import java.io.Serializable;

/**
 * Data加载器
 */
public abstract class IDataLoader {

    /***
     * 向CDN下载数据
     */
    public abstract String loadFromCdn(String cacheKey, String requestKey);

    /**
     * 向服务器请求数据
     */
    public abstract String loadFromServer(String cacheKey, String requestKey);

    /**
     * 异步向服务器请求数据, 默认无实现
     */
    public void asyncLoadFromServer(String cacheKey, String requestKey, IOnLoadFromServer callback) {
        // The default calls back at once, on the caller's thread, with null data and an error, so
        // a caller waiting on the callback still gets an answer.
        if (callback != null) {
            callback.onLoadFromServer(null, new Exception("No implementation"));
        }
    }

    /**
     * 加载预置数据
     */
    public abstract String loadFromPreset(String cacheKey, String requestKey);

    /**
     * 数据加载完成后处理
     * @param unit 当前加载的缓存单元
     * @param requestKey 请求key
     * @param loadedDataStr 加载到的数据
     * @param loadFromType 加载方式
     */
    public abstract void onLoaded(String cacheKey, String requestKey, CacheUnit unit,
                                  String loadedDataStr, long loadFromType);

    /**
     * String转Object
     */
    public abstract Serializable stringToEntity(
            String cacheKey, String requestKey, String objType, String dataStr);

    /**
     * 是否允许从cdn下载
     */
    public abstract boolean isCdnEnabled(String cacheKey, String requestKey);

    /**
     * 是否启用预置
     */
    public abstract boolean isPresetEnabled(String cacheKey, String requestKey);

    /**
     * 是否启用磁盘缓存, 默认启用
     */
    public boolean isDiskEnabled(String cacheKey, String requestKey) {
        // Subclasses return false to skip the disk cache for a given key.
        return true;
    }

    /**
     * 是否启用server异步加载模式, 默认禁用
     */
    public boolean isAsyncLoadServerEnabled(String cacheKey, String requestKey) {
        // Defaults to false, which goes with the failing default asyncLoadFromServer.
        return false;
    }

    /**
     * 外部缓存回调，可用于从外部缓存读取数据
     */
    public String loadFromExternalCache(String cacheKey, String requestKey) {
        // Null means there is no external data for this key.
        return null;
    }

}
