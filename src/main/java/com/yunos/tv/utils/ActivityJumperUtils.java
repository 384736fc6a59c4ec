/*
 * Builds VIEW intents from links and sends them all through startActivityByIntent. That method
 * attaches the tracking info, chooses the task flag and starts the activity. Both link methods
 * return false for a null context or an empty link before any intent is built. A failed start is
 * logged and reported as false rather than thrown.
 */
package com.yunos.tv.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.tv.ut.TBSInfo;

/**
 * Opens pages by their link, carrying the tracking fields of the page that opens them.
 */
public class ActivityJumperUtils {
    private static final String TAG = "ActivityJumperUtils";

    /**
     * Opens the page of this app that answers uri; newTask starts it in a task of its own.
     * Returns false when the link is empty or nothing answers it.
     */
    public static boolean startActivityByUri(Context context, String uri, TBSInfo tbsInfo, boolean newTask) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to this package means a link that no page here handles fails with
        // false instead of opening another app.
        intent.setPackage(context.getPackageName());
        return startActivityByIntent(context, intent, tbsInfo, newTask);
    }

    /**
     * Opens uri in whichever app answers it, always in a task of its own.
     */
    public static boolean startOuterActivityByUri(Context context, String uri, TBSInfo tbsInfo) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        return startActivityByIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), tbsInfo, true);
    }

    public static boolean startActivityByIntent(Context context, Intent intent, TBSInfo tbsInfo, boolean newTask) {
        if (context == null || intent == null) {
            return false;
        }
        // Added before the start so that the page being opened finds the tracking fields in its
        // intent.
        TBSInfo.addTbsInfo(intent, tbsInfo);
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity at all, so the flag is forced then, whatever newTask says.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page answers " + intent.getData());
            return false;
        } catch (SecurityException e) {
            Log.w(TAG, "not allowed to open " + intent.getData());
            return false;
        }
    }
}
