/*
 * Keeps process-wide static caches of arbitrary key-value pairs. One map holds values only through
 * weak references, so a value may vanish once nothing else refers to it. The other holds ordinary
 * references until they are removed or cleared. Neither map is synchronized.
 */
package com.youku.tv.uiutils.map;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 存值
 *
 */
public class KeyValueCache {
    // 以键值对形式存储各种对象数据
    public static HashMap<Object, WeakReference<Object>> weakValues = new HashMap<>();
    public static HashMap<Object, Object> strongValues = new HashMap<>();

    /**
     * Empties only the weak-reference map; strongValues needs clearStrongMap.
     */
    public static void clear() {
        weakValues.clear();
    }

    // 清空强引用Map缓存
    public static void clearStrongMap() {
        strongValues.clear();
    }

    // 获取弱引用Value对象的缓存
    public static Object getValue(Object key) {
        WeakReference<Object> reference = weakValues.get(key);
        // Returns null both for an unknown key and for a value already collected.
        return reference != null ? reference.get() : null;
    }

    public static Object getStrongValue(Object key) {
        Object result = strongValues.get(key);
        return result != null ? result : null;
    }

    public static void putValue(Object key, Object value) {
        if (key != null) {
            // Null keys are ignored; a null value still stores a reference that yields null.
            weakValues.put(key, new WeakReference<>(value));
        }
    }

    public static void putStrongValue(Object key, Object value) {
        if (key != null) {
            strongValues.put(key, value);
        }
    }

    public static void removeStrongValue(Object key) {
        strongValues.remove(key);
    }
}
