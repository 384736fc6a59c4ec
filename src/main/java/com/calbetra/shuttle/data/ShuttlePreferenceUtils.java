/*
 * Static helpers that read and write one int flag in a private SharedPreferences file reached
 * through Raptor's app context.
 */
package com.calbetra.shuttle.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.raptor.framework.Raptor;

/**
 * Keeps the start preload's persisted flags in the private preference file named by TAG.
 */
public class ShuttlePreferenceUtils {
    public static final String TAG = "ShuttlePreference";

    public static final String KEY_FREE_AD = "free_ad";

    private static SharedPreferences getPreferences() {
        // Looked up again on every call; Android caches SharedPreferences by name, so repeated
        // lookups return the same object.
        return Raptor.getAppCxt().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * The free-ad flag of the last detail program: 1 free, 0 not, -1 never saved.
     */
    public static int getFreeAd() {
        return getPreferences().getInt(KEY_FREE_AD, -1);
    }

    public static void saveFreeAd(int freeAd) {
        // apply writes to disk in the background, but getFreeAd sees the new value at once.
        getPreferences().edit().putInt(KEY_FREE_AD, freeAd).apply();
    }
}
