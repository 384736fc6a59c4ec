package com.youku.android.mws.provider.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Must be created as an anonymous subclass, for example new TypeReference<List<String>>() {}, so
 * that the type argument survives erasure.
 */
public class TypeReference<T> {
    public final Type type;

    public TypeReference() {
        // the type argument is read from the anonymous subclass
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        type = superClass.getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
