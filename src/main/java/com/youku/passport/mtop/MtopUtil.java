/*
 * Static helper that reads values from the app's own mtop settings, here its app key.
 */
package com.youku.passport.mtop;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * Facts of the app's mtop set-up that the passport reads.
 */
public final class MtopUtil {

    private MtopUtil() {
    }

    /**
     * The app key that the app's mtop instance was set up with (MtopSetting.setAppKey), or null.
     */
    public static String getMtopAppKey(Context context) {
        // The setting is always read from the INNER mtop instance, whatever context is passed; a
        // non-string value is turned into text with String.valueOf.
        Object appKey = MtopSetting.get(Mtop.Id.INNER, "appKey");
        return appKey == null ? null : String.valueOf(appKey);
    }
}
