/*
 * Keeps the static debug flag of the build. Reads string system properties as boolean switches,
 * but only while that flag is on.
 */
package com.yunos.tv.common.utils;

import android.text.TextUtils;

import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * Whether this build debugs, and the local debug switches (system properties) a tester may set.
 */
public class DebugConfig {

    /**
     * A public static field, so code may also set it directly without setDebug.
     */
    public static boolean DEBUG = false;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    /**
     * The debug switch of this property in a debug build ("true"/"1" or "false"/"0"); otherwise,
     * or when it is unset, defaultValue.
     */
    public static boolean getLocalDebugSwitch(String key, boolean defaultValue) {
        // With debug off, properties are never read and the default always wins.
        if (!DEBUG) {
            return defaultValue;
        }
        String value = SystemProperties.get(key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Any other non-empty value, such as "yes", gives false rather than the default; case is
        // ignored only for "true".
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
