/*
 * Writes a message as debug lines of at most 3000 characters each, in order.
 */
package com.yunos.tv.common.utils;

import android.util.Log;

/**
 * Logs texts longer than logcat's line limit by splitting them into chunks.
 */
public final class LongLog {
    private static final int CHUNK = 3000;

    private LongLog() {
    }

    public static void d(String tag, String msg) {
        if (msg == null) {
            // A null message is written as the text "null" instead of failing on length().
            Log.d(tag, "null");
            return;
        }
        // Example: 7000 characters go out as 0–3000, 3000–6000 and 6000–7000; an empty message
        // writes nothing.
        for (int i = 0; i < msg.length(); i += CHUNK) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + CHUNK)));
        }
    }

}
