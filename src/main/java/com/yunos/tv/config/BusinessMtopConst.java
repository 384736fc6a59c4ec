/*
 * Holds the shared version strings and the device and app identifiers for MTop requests. APP_KEY
 * stays "" until initAppKey copies it from BusinessConfig.
 */
package com.yunos.tv.config;

import android.os.Build;

/**
 * Constants of the business MTop requests.
 */
public final class BusinessMtopConst {
    private BusinessMtopConst() {
    }

    public static final String API_VERSION_1 = "1.0";
    public static final String API_VERSION_2 = "2.0";

    /** Device model reported with crash and play data. */
    public static final String PLAY_MODERL = Build.MODEL;

    /** App key the MTop requests are signed with; set by initAppKey. */
    public static volatile String APP_KEY = "";

    /** Takes the app key for the current mode from BusinessConfig (call after its init). */
    public static void initAppKey() {
        APP_KEY = BusinessConfig.getAppKey();
    }
}
