/*
 * Declares JSON parsing into a reflected Type or a Class and serialization of an object back to a
 * string; parse results come back as plain Objects that callers must cast.
 */
package com.youku.android.mws.provider.json;

import java.lang.reflect.Type;

public interface JsonProvider {
    Object parseObject(String text, Type type);

    Object parseObject(String text, Class<?> clazz);

    String toJSONString(Object object);
}
