/*
 * Checks strings; a string of only spaces still counts as valid.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

/**
 * String checks.
 */
public class StrUtil {

    /**
     * Whether the string is neither null nor empty.
     */
    public static boolean isValidStr(String str) {
        return str != null && str.length() > 0;
    }
}
