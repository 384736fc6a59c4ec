/*
 * Declares the custom reader that IDiskCache.read is given to rebuild an object from its stream;
 * it may throw anything.
 */
package com.youku.raptor.framework.data.interfaces;

import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Reads a cached object from its stream, for objects that need more than readObject.
 */
public interface IDeserializer {

    Serializable deserialize(ObjectInputStream in) throws Exception;
}
