/*
 * Reads typed values out of Map<String, Object> and writes values into Map<String, String>. Each
 * getter returns the stored value only when its runtime type exactly matches the requested one,
 * and otherwise returns the caller's default. The writers ignore a null target map. putValue skips
 * empty keys and turns a null or empty value into the literal "null" through checkString. putMap
 * drops entries with an empty key or value. putJson copies each top-level JSON field as its string
 * form.
 */
package com.youku.tv.uiutils.map;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.tv.uiutils.log.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MapUtils {
    public static final String TAG = "MapUtils";
    public static final String NULL_STR = "null";
    // 检查字符串是否为空
    @Deprecated
    public static String checkString(String str) {
        // TextUtils.isEmpty is true for both null and "", so either becomes "null".
        return TextUtils.isEmpty(str) ? NULL_STR : str;
    }

    public static Integer getInt(Map<String, Object> map, String key, Integer defaultValue) {
        if (null != map && map.size() > 0) {
            Object valueObj = map.get(key);
            // A null or empty map, a missing key, a null value or another numeric type such as a
            // Long all fall through to defaultValue.
            if (valueObj instanceof Integer) {
                return (Integer) valueObj;
            }
        }
        return defaultValue;
    }

    public static String getString(Map<String, Object> map, String key, String defaultValue) {
        if (null != map && map.size() > 0) {
            Object valueObj = map.get(key);
            if (valueObj instanceof String) {
                return (String) valueObj;
            }
        }
        return defaultValue;
    }

    public static Boolean getBoolean(Map<String, Object> map, String key, Boolean defaultValue) {
        if (null != map && map.size() > 0) {
            Object valueObj = map.get(key);
            if (valueObj instanceof Boolean) {
                return (Boolean) valueObj;
            }
        }
        return defaultValue;
    }

    public static Float getFloat(Map<String, Object> map, String key, Float defaultValue) {
        if (null != map && map.size() > 0) {
            Object valueObj = map.get(key);
            // Only a boxed Float matches, so a Double such as 1.5 stored under the key returns
            // defaultValue.
            if (valueObj instanceof Float) {
                return (Float) valueObj;
            }
        }
        return defaultValue;
    }

    public static Drawable getDrawable(Map<String, Object> map, String key, Drawable defaultValue) {
        if (null != map && map.size() > 0) {
            Object valueObj = map.get(key);
            if (valueObj instanceof Drawable) {
                return (Drawable) valueObj;
            }
        }
        return defaultValue;
    }

    /**
     * 以key-value的方式填充HashMap<String, String>
     *
     * @param map   HashMap<String, String>
     * @param key   key
     * @param value value
     */
    public static void putValue(Map<String, String> map, String key, int value) {
        // For example, 42 is stored as the string "42".
        putValue(map, key, String.valueOf(value));
    }

    /**
     * 以key-value的方式填充HashMap<String, String>
     *
     * @param map   HashMap<String, String>
     * @param key   key
     * @param value value
     */
    public static void putValue(Map<String, String> map, String key, boolean value) {
        // For example, true is stored as the string "true".
        putValue(map, key, String.valueOf(value));
    }

    /**
     * 以key-value的方式填充HashMap<String, String>
     *
     * @param map   HashMap<String, String>
     * @param key   key
     * @param value value
     */
    public static void putValue(Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(key)) {
            // An existing entry for the key is overwritten. putValue(map, "id", null) stores
            // "null" rather than skipping the key.
            map.put(key, checkString(value));
        }
    }

    /**
     * 以key-value的方式填充HashMap<String, String>
     *
     * @param sourceMap 源
     * @param targetMap 目标
     */
    public static void putMap(Map<String, String> targetMap, Map<String, String> sourceMap) {
        if (targetMap != null && sourceMap != null && !sourceMap.isEmpty()) {
            Set<String> keySet = sourceMap.keySet();
            if (keySet != null) {
                Iterator<String> iterator = keySet.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = sourceMap.get(key);
                        // Unlike putValue, empty or null values are skipped rather than written as
                        // "null". Keys already in targetMap are overwritten by the source value.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            targetMap.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param map        HashMap<String, String>
     * @param jsonString Json字符串
     */
    public static boolean putJson(Map<String, String> map, String jsonString) {
        // A false result means nothing was written to the map.
        if (TextUtils.isEmpty(jsonString) || map == null) {
            return false;
        }

        try {
            // Malformed JSON throws here, before any put, so the map is left unchanged and the
            // catch returns false.
            JSONObject object = new JSONObject(jsonString);
            @SuppressWarnings("unchecked")

            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Nested objects and arrays become their JSON text. For example,
                // {"a":1,"b":{"c":true}} stores a as "1" and b as "{"c":true}".
                String value = String.valueOf(object.get(key));
                map.put(key, value);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "putJson", e);
        }
        return false;
    }
}
