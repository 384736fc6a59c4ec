/*
 * Defines a cache keyed by a string named regex, with add, look-up, remove and clear-all
 * operations.
 */
package com.youku.android.mws.provider.cache;

/**
 * A key-value cache kept for the app.
 */
public interface Cache {

    void appendCacheData(String regex, Object data);

    void clearCacheData();

    Object getCacheData(String regex);

    void removeCacheData(String regex);
}
