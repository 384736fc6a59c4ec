// Stand-in for the fastjson library: captures a generic type from an anonymous or named subclass.
package com.alibaba.fastjson;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class TypeReference<T> {
    protected final Type type;

    protected TypeReference() {
        this.type = capture(getClass());
    }

    /** Type variables left open in the captured type are filled, in order, from the given arguments. */
    protected TypeReference(Type... actualTypeArguments) {
        Type captured = capture(getClass());
        if (actualTypeArguments != null && actualTypeArguments.length > 0) {
            captured = fill(captured, actualTypeArguments, new int[1]);
        }
        this.type = captured;
    }

    /**
     * Walks up to the direct subclass of TypeReference and throws JSONException when that subclass
     * gives no type argument; fastjson reads only getClass().getGenericSuperclass() and casts it,
     * so it fails with ClassCastException instead.
     */
    private static Type capture(Class<?> cls) {
        while (cls.getSuperclass() != TypeReference.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new JSONException("TypeReference needs a type argument");
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    private static Type fill(Type type, Type[] args, int[] next) {
        if (type instanceof TypeVariable) {
            return next[0] < args.length ? args[next[0]++] : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] actual = p.getActualTypeArguments();
            for (int i = 0; i < actual.length; i++) {
                actual[i] = fill(actual[i], args, next);
            }
            return new ParameterizedTypeImpl(actual, p.getOwnerType(), p.getRawType());
        }
        return type;
    }

    public Type getType() {
        return type;
    }
}
