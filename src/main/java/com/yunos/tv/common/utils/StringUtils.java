/*
 * Compares strings so that two nulls count as equal, and cuts a string down to a length by keeping
 * either its head or its tail.
 */
package com.yunos.tv.common.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Whether both are null or equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * At most maxLength characters of text: its start, or its end when fromEnd; null stays null.
     */
    public static String getSubStr(String text, int maxLength, boolean fromEnd) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        // For example, "abcdef" with maxLength 4 gives "cdef" from the end and "abcd" from the
        // start. A negative maxLength returns the text unchanged.
        return fromEnd ? text.substring(text.length() - maxLength) : text.substring(0, maxLength);
    }
}
