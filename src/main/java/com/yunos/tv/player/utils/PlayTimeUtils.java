/*
 * reset() overwrites one static wall-clock mark; volatile makes a new mark visible to other
 * threads.
 */
package com.yunos.tv.player.utils;

/**
 * The start of the time taken to open a playback, from the user's action: reset() marks it.
 */
public class PlayTimeUtils {
    private static volatile long sStartTime;

    public static void reset() {
        sStartTime = System.currentTimeMillis();
    }
}
