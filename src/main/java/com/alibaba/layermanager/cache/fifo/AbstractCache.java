package com.alibaba.layermanager.cache.fifo;

import com.alibaba.layermanager.cache.ICache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Layer Manager base cache with a fixed-size entry array.
 */
public abstract class AbstractCache implements ICache, Serializable {

    /** default capacity for caches. */
    public static final int DEFAULT_CAPACITY = 50;

    /** to store objects. */
    public CacheEntry[] cacheArray;

    /** counter for the number of entries currently in the cache. */
    public int _numEntries = 0;

    /** hash table implementation used to look up objects. */
    public HashMap<Object, Object> _table;


    /**
     * Create a cache with the specified size.
     *
     * @param size int value that becomes the maximum size of the Cache.
     */
    public AbstractCache(int size) {
        // Initializes the internal HashMap...
        _table = new HashMap<Object, Object>(size);
        // Create the cache array...
        cacheArray = new CacheEntry[size];
        // Initialize the cache elements...
        for (; --size >= 0;) {
            // Each slot's index equals its position in the array; CacheFIFO relies on this to
            // address its tryAgain flags from an entry.
            cacheArray[size] = new CacheEntry(size);
        }
    }

    @Override
    public final int capacity() {
        return cacheArray.length;
    }

    /**
     * Returns whether the cache is full or not.
     *
     * @return <b>true</b> if the cache is full.
     */
    public final boolean isFull() {
        // Uses >= rather than == so a count that somehow exceeds the array length still reads as
        // full.
        return _numEntries >= cacheArray.length;
    }


    /**
     * Method keys.
     *
     * @return Iterator.
     */
    public final Iterator keys() {
        // The iterator is live over the lookup map; changing the cache while iterating may throw
        // ConcurrentModificationException.
        return _table.keySet().iterator();
    }

    @Override
    public final int size() {
        return _numEntries;
    }

    @Override
    public abstract void addElement(Object key, Object value);

    @Override
    public abstract Object getElement(Object key);
}
