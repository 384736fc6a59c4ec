/*
 * Recovers the type argument of a generic subclass at run time, which erasure hides from a plain
 * Class, so that generic types can be passed to XJson.fromJson.
 */
package com.youku.raptor.foundation.xjson.impl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: subclass it as new TypeGetter&lt;List&lt;X&gt;&gt;() {} and read getType().
 */
public abstract class TypeGetter<T> {

    private final Type mType;

    protected TypeGetter() {
        Type superclass = getClass().getGenericSuperclass();
        // Walks up the superclasses until it finds a parameterized one, so a subclass of a
        // subclass still works. A raw subclass reaches Object, whose superclass is null, and
        // throws.
        while (!(superclass instanceof ParameterizedType) && superclass instanceof Class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeGetter needs a type argument");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return mType;
    }
}
