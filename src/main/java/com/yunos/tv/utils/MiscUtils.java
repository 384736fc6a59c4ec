/*
 * A static holder for the app scheme, read from AliTvConfig with a fallback, and for two device
 * objects the app sets at start. The setters only store into static fields and the getters read
 * them later. A call made before the setters sees the defaults: level 1 and a null feature judge.
 */
package com.yunos.tv.utils;

import android.text.TextUtils;

import app.feature.capability.FeatureSupport;

import com.yunos.tv.common.internal.DeviceInfoReader;
import com.yunos.tv.dmode.AliTvConfig;

/**
 * The app scheme and what the app knows of the device: its performance level and the features
 * it supports, both handed in by the app at start.
 */
public class MiscUtils {

    public static final String DEFAULT_APP_SCHEMA = "yunostv_yingshi";
    public static final int DEFAULT_DEVICE_LEVEL = 1;

    private static DeviceInfoReader sDeviceInfoReader;
    private static FeatureSupport sDeviceJudge;

    /**
     * The scheme of this build's links, e.g. "yunostv_yingshi".
     */
    public static String getAppSchema() {
        String scheme = AliTvConfig.getInstance().getAppScheme();
        // A null or empty scheme falls back to the default.
        return TextUtils.isEmpty(scheme) ? DEFAULT_APP_SCHEMA : scheme;
    }

    public static void setDeviceInfoReader(DeviceInfoReader reader) {
        sDeviceInfoReader = reader;
    }

    /**
     * The device's performance level from the reader, DEFAULT_DEVICE_LEVEL before one is set.
     */
    public static int getDeviceLevel() {
        // Read into a local so the check and the call use the same reader.
        DeviceInfoReader reader = sDeviceInfoReader;
        return reader != null ? reader.getDevicePerformance() : DEFAULT_DEVICE_LEVEL;
    }

    public static void setDeviceJudge(FeatureSupport judge) {
        sDeviceJudge = judge;
    }

    public static FeatureSupport getDeviceJudge() {
        // Returns null until setDeviceJudge has been called, so callers must check.
        return sDeviceJudge;
    }
}
