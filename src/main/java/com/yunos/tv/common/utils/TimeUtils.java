/*
 * Formats epoch milliseconds as a local date-time string.
 */
package com.yunos.tv.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public class TimeUtils {

    /**
     * The time as local "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateFormat(long timeMillis) {
        // A new SimpleDateFormat is made on each call because instances of that class must not be
        // shared between threads. The default time zone and locale apply.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }
}
