/*
 * Static wrappers that take the class as their first argument; isAssignableFrom(cls, other) is
 * true when other is cls itself or a subtype of it. The full java.lang.Class name is needed
 * because this class's own name shadows it inside the package.
 */
package com.calbetra.agileplugin.redirect;

/**
 * Static forms of the java.lang.Class calls.
 */
public class Class {
    public static String getSimpleName(java.lang.Class<?> cls) {
        return cls.getSimpleName();
    }

    public static String getName(java.lang.Class<?> cls) {
        return cls.getName();
    }

    public static boolean isAssignableFrom(java.lang.Class<?> cls, java.lang.Class<?> other) {
        return cls.isAssignableFrom(other);
    }
}
