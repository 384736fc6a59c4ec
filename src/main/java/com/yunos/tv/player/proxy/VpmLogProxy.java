/*
 * A process-wide singleton keeps report values in memory, one per integer record type, and each
 * later call for a type replaces the value stored before.
 */
package com.yunos.tv.player.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the player SDK's playback-quality monitor (VPM). Its report server cannot be had:
 * it keeps the last value given for each kind of record (2 the source of the play, 3 and 4 the
 * positions at which loading was seen), and sends nothing.
 */
public class VpmLogProxy {
    private static final VpmLogProxy sInstance = new VpmLogProxy();

    private final Map<Integer, Integer> mValues = new HashMap<Integer, Integer>();

    public static VpmLogProxy getInstance() {
        return sInstance;
    }

    /**
     * Synchronized because every caller shares one plain HashMap, and unsynchronized puts from
     * different threads could corrupt it.
     */
    public synchronized void commonApi(int type, int value) {
        mValues.put(type, value);
    }
}
