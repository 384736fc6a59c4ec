/*
 * Static holder for device facts that the app sets at start. Both fields are volatile, so values
 * set on one thread are seen by the others.
 */
package com.yunos.tv.common.utils;

import com.yunos.tv.common.internal.DeviceInfoReader;

/**
 * What the shared utilities know of the device, handed in by the app at start: the reader of its
 * performance level and whether the app runs in its lite mode.
 */
public class DeviceInfoUtils {

    /**
     * Replaced by each setDeviceInfoReader call; null until the app sets it.
     */
    private static volatile DeviceInfoReader sDeviceInfoReader;
    private static volatile boolean sLiteMode;

    public static void setDeviceInfoReader(DeviceInfoReader reader) {
        sDeviceInfoReader = reader;
    }

    /**
     * Defaults to false until the app calls this.
     */
    public static void setLiteMode(boolean liteMode) {
        sLiteMode = liteMode;
    }
}
