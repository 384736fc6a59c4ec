/*
 * Declares a keyed disk store of Serializable objects: read takes an IDeserializer, writes are
 * only requested, and close and delete end the store.
 */
package com.youku.raptor.framework.data.interfaces;

import java.io.Serializable;

/**
 * A cache of serialized objects on disk, by key.
 */
public interface IDiskCache {

    Serializable read(String cacheKey, IDeserializer objectDeserializer);

    void remove(String cacheKey);

    void requestWrite(String cacheKey, Serializable objectToWrite);

    void close();

    void delete();
}
