/*
 * A process-wide singleton, created eagerly. Its check call records the caller's source and the
 * current wall-clock time and writes a debug line.
 */
package com.yunos.tv.player.proxy;

import com.yunos.tv.player.log.SLog;

/**
 * Stand-in for the player SDK's machine check, which readies the device's decoder before a
 * playback (on a click, a preload, the first 4K play). The decoder is a device that is not here
 * (videos play on Android's MediaPlayer); it keeps where the last check came from and when.
 */
public class CheckInMachineProxy {
    private static final CheckInMachineProxy sInstance = new CheckInMachineProxy();

    private String mLastFrom;
    private long mLastTime;

    public static CheckInMachineProxy getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so that the source and time of one call are stored together; the debug line
     * appears only while SLog is on.
     */
    public synchronized void check(String from) {
        mLastFrom = from;
        mLastTime = System.currentTimeMillis();
        SLog.d("CheckInMachineProxy", "check from " + from);
    }
}
