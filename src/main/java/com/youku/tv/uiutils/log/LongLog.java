/*
 * Messages up to MAX_LENGTH go out whole; longer ones are cut into consecutive chunks and logged
 * in order.
 */
package com.youku.tv.uiutils.log;

/**
 * Logs a message longer than logcat's line limit in pieces, each under the same tag.
 */
public class LongLog {

    public static final int MAX_LENGTH = 3000;

    public static void d(String tag, String msg) {
        if (msg == null || msg.length() <= MAX_LENGTH) {
            Log.d(tag, msg);
            return;
        }
        // A 7000-character message gives three lines: 0–3000, 3000–6000 and 6000–7000.
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.d(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
