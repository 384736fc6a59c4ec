/*
 * Called by XJson's adapter with an XJsonObject parsed from the matching JSON object.
 */
package com.youku.raptor.foundation.xjson.interfaces;

import java.lang.reflect.Type;

/**
 * Builds an object of a registered class from its JSON object.
 */
public interface IJsonDeserializer<T> {
    T deserialize(IXJsonObject json, Type typeOfT);
}
