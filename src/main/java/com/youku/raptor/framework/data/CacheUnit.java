/*
 * Holds one cache entry under a fixed key, together with its bookkeeping: the data, two update
 * stamps taken on different clocks, an expired flag and a used flag. Every field but the key is
 * set and read through plain accessors, so callers decide when to stamp and expire the entry.
 */
package com.youku.raptor.framework.data;

import java.io.Serializable;

/**
 * One cached piece of data: the data, when it came from the server (on the uptime clock and on
 * the wall clock), whether it is out of date and whether it has been shown.
 */
public class CacheUnit<T extends Serializable> {

    /**
     * Final and set only by the constructor, so an entry never changes its key.
     */
    private final String mCacheKey;
    private T mData;
    private long mUpdatedTimeClock;
    private long mUpdatedTimeSystem;
    private boolean mDataExpired;
    private boolean mDataUsed;

    public CacheUnit(String cacheKey) {
        mCacheKey = cacheKey;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public long getUpdatedTimeClock() {
        return mUpdatedTimeClock;
    }

    public void setUpdatedTimeClock(long time) {
        mUpdatedTimeClock = time;
    }

    public long getUpdatedTimeSystem() {
        return mUpdatedTimeSystem;
    }

    public void setUpdatedTimeSystem(long time) {
        mUpdatedTimeSystem = time;
    }

    public boolean isDataExpired() {
        return mDataExpired;
    }

    public void setDataExpired(boolean expired) {
        mDataExpired = expired;
    }

    public void setDataUsed(boolean used) {
        mDataUsed = used;
    }

    @Override
    public String toString() {
        // The data itself is left out of the text; only the key, the expired flag and the
        // wall-clock stamp are printed.
        return "CacheUnit[" + mCacheKey + ", expired: " + mDataExpired + ", updated: " + mUpdatedTimeSystem + "]";
    }
}
