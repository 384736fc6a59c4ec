package com.alibaba.layermanager.cache.fifo;

import java.io.Serializable;

/**
 * A slot in the fixed array; the object is reused for every key that occupies its position rather
 * than being replaced.
 */
public final class CacheEntry implements Serializable {

    /**
     * The serial version ID.
     */
    public static final long serialVersionUID = 1L;

    /** entry value. */
    public Object value;

    /** entry key. */
    public Object key;

    /**
     * index into the internal cache array.
     */
    public int index;

    /**
     * Create a CacheEntry based on an index value.
     *
     * @param index int cache index for this entry.
     */
    public CacheEntry(int index) {
        // Set once at construction and never changed, so the slot keeps its position for the life
        // of the cache.
        this.index = index;
        value = null;
        key = null;
    }
}
