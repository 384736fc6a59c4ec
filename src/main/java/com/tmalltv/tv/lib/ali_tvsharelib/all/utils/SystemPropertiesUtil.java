/*
 * Reads system properties as strings, ints or booleans, returning the default whenever a value is
 * absent or unusable.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * Reads system properties with defaults.
 */
public class SystemPropertiesUtil {

    public static String get(String key, String defaultValue) {
        String value = SystemProperties.get(key, defaultValue);
        // A null from the properties library is replaced by the default.
        return value != null ? value : defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        String value = get(key, "");
        try {
            // " 42 " gives 42 after trimming; "abc" or only spaces make parseInt throw, and the
            // default is returned.
            return value.length() > 0 ? Integer.parseInt(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key, "");
        if (value.length() == 0) {
            return defaultValue;
        }
        // "true" in any case and "1" give true; any other non-empty value, such as "yes" or "0",
        // gives false rather than the default.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
