package com.alibaba.layermanager.cache;

/**
 * Layer Manager+ Layer Cache.
 */
public interface ICache {

    /**
     * Add an object into the cache.
     *
     * @param key   the key for the object.
     * @param value the value to cache.
     */
    void addElement(Object key, Object value);

    /**
     * Gets the current capacity of the cache.
     *
     * @return the current capacity of the Cache.
     */
    int capacity();

    /**
     * Returns the object that is referenced by the specified key.
     *
     * @return the object that was cached, null if not found.
     */
    Object getElement(Object key);

    /**
     * Gets the number of elements in the cache.
     *
     * @return the number of elements in the cache.
     */
    int size();
}
