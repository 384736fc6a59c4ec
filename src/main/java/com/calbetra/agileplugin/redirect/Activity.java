/*
 * Static wrappers that take the activity as their first argument and make the same Activity call
 * on it, handing back its result unchanged, so that activity.setResult(code) becomes
 * Activity.setResult(activity, code).
 */
package com.calbetra.agileplugin.redirect;

import android.app.Application;
import android.content.Intent;

/**
 * Static forms of the android.app.Activity calls.
 */
public class Activity {
    public static Application getApplication(android.app.Activity activity) {
        return activity.getApplication();
    }

    public static void setResult(android.app.Activity activity, int resultCode) {
        activity.setResult(resultCode);
    }

    public static void setResult(android.app.Activity activity, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    public static boolean requestWindowFeature(android.app.Activity activity, int featureId) {
        return activity.requestWindowFeature(featureId);
    }

    /**
     * Calls the instance method directly; Activity.requestPermissions exists only from API level
     * 23.
     */
    public static void requestPermissions(android.app.Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
