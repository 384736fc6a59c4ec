package com.alibaba.layermanager.cache.fifo;

/**
 * FIFO cache; recently read or updated entries get a second chance before eviction.
 */
public final class CacheFIFO extends AbstractCache {

    /** a boolean array indicating try again once in order to give a previous entry a second try. */
    public boolean[] tryAgain;

    /** current index. */
    public int current = 0;

    /**
     * Create a threadSafe cache of the default size.
     */
    public CacheFIFO() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Create a threadSafe cache of the specified size.
     *
     * @param size int
     */
    public CacheFIFO(int size) {
        super(size);
        // One flag per slot, parallel to cacheArray, so entry.index addresses both arrays.
        tryAgain = new boolean[cacheArray.length];
    }

    @Override
    public final synchronized void addElement(Object key, Object value) {
        Object o = _table.get(key);
        int index;
        // If the object is in the cache, then we set it in the _array...
        CacheEntry ce;
        // An existing key is updated in place and marked recently used; the entry count and the
        // current position stay unchanged.
        if (o != null) {
            ce = (CacheEntry) o;
            // Sets the new object...
            ce.value = value;
            ce.key = key;
            // to be sure we are trying to reuse it...
            tryAgain[ce.index] = true;
            return;
        }
        // if the cache is not full let us use an empty entry and increase the
        // number of entries
        if (!isFull()) {
            // Slots fill in order 0, 1, 2... until the array is full; only after that does
            // eviction begin.
            index = _numEntries;
            _numEntries++;
        } else {
            // let us start from the current index...
            index = current;
            // if I should try again then I will loop until I find an object
            // that does not have a tryAgain set
            while (tryAgain[index]) {
                tryAgain[index] = false;
                index++;
                // let us restart
                if (index >= tryAgain.length) {
                    index = 0;
                }
            }
            // let us now store the next good "current"...
            current = index + 1;
            // again let us restart...
            if (current >= cacheArray.length) {
                current = 0;
            }
            // so we remove the entry from the internal HashMap...
            _table.remove(cacheArray[index].key);
        }
        // if it gets here we already have an index for the array element
        // where we have to store the object.
        cacheArray[index].value = value;
        cacheArray[index].key = key;
        // let us add it to the HashMap to search efficiently
        _table.put(key, cacheArray[index]);
    }

    @Override
    public synchronized Object getElement(Object key) {
        Object o = _table.get(key);
        // If the CacheEntry is not null then I set my tryAgain flag to true...
        if (o != null) {
            CacheEntry entry = (CacheEntry) o;
            // Reading marks the entry so that the next eviction sweep passes over it once.
            tryAgain[entry.index] = true;
            return entry.value;
        }
        return null;
    }
}
