/*
 * Tells whether an activity can still host UI; a null activity counts as gone.
 */
package com.youku.tv.uiutils.activity;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtil {

    /**
     * true when the activity is finishing or already destroyed, so no window may be shown on it
     */
    public static boolean isActivityFinishOrDestroyed(Activity activity) {
        // Null is treated as finished, so callers can skip work without a separate null check.
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
