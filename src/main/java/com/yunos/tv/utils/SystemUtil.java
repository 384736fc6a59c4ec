/*
 * Reads Android system properties as strings, ints and on/off switches. A missing property is
 * treated as an empty string, so callers never see null from get.
 */
package com.yunos.tv.utils;

import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * System properties the app reads, with the debug switches a tester may set on the box.
 */
public class SystemUtil {

    public static final String PROP_DEBUG = "debug.yingshi.debug";
    public static final String PROP_UT_REALTIME = "debug.ut.realtime";

    public static String get(String key) {
        String value = SystemProperties.get(key, "");
        return value != null ? value : "";
    }

    /**
     * An empty value gives defaultValue; otherwise the trimmed text is parsed, so " 42 " gives 42.
     * Text such as "abc" or blanks only (empty after trimming) fails to parse and also gives
     * defaultValue.
     */
    public static int getInt(String key, int defaultValue) {
        String value = get(key);
        try {
            return value.length() > 0 ? Integer.parseInt(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Whether the box is set to debug the app (the property is 1 or true).
     */
    public static boolean getDebug() {
        String value = get(PROP_DEBUG);
        // The comparison ignores case, so TRUE also counts; yes or 2 do not.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Whether tracking should report in real time (the property is 1 or true).
     */
    public static boolean isUtRealTimeTurnOn() {
        String value = get(PROP_UT_REALTIME);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
