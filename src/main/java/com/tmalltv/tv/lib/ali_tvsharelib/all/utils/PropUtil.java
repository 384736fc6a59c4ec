/*
 * Fills Properties from a flat key, value, key, value argument list, and copies Properties into a
 * HashMap of strings.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Helpers for the properties that go with an event.
 */
public class PropUtil {

    /**
     * Puts the given key-value pairs into the properties and returns them; a pair whose key or
     * value is empty is skipped.
     */
    public static Properties get(Properties prop, String... kvs) {
        AssertEx.logic(prop != null && kvs != null && kvs.length % 2 == 0);
        // The test i + 1 < length keeps the loop from reading past the end; with an odd count the
        // last key is left out.
        for (int i = 0; i + 1 < kvs.length; i += 2) {
            // The key must be non-empty but the value only non-null: ("a", "") sets a to "", while
            // ("a", null) and ("", "x") are skipped.
            if (StrUtil.isValidStr(kvs[i]) && kvs[i + 1] != null) {
                prop.setProperty(kvs[i], kvs[i + 1]);
            }
        }
        return prop;
    }

    /**
     * The properties as a string map.
     */
    public static Map<String, String> prop2Map(Properties prop) {
        Map<String, String> map = new HashMap<>();
        if (prop != null) {
            // stringPropertyNames also includes keys from the defaults, and only those whose key
            // and value are both strings.
            for (String key : prop.stringPropertyNames()) {
                map.put(key, prop.getProperty(key));
            }
        }
        return map;
    }
}
