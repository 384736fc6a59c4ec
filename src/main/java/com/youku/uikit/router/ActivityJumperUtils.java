/*
 * Starts activities from an Intent or a URI string, optionally adding a new-task flag and
 * entrance-id extras, then hands off to Starter with the given TBSInfo. The URI path builds a VIEW
 * intent and rewrites its scheme through DModeProxy when needed. The "outer" variants set tbsFrom
 * to the caller's package name and always start in a new task.
 */
package com.youku.uikit.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.ut.TBSInfo;

public class ActivityJumperUtils {
    public static final String INTENT_KEY_SUPPORT_FAST_PLAY = "support_fast_play";
    public static String TAG = "ActivityJumperUtils";

    public static void startActivityByIntent(Context activity, Intent intent, TBSInfo tbsInfo, boolean newTask) {
        startActivityByIntent(activity, intent, tbsInfo, null, newTask);
    }

    public static void startActivityByUri(Context activity, String uri, TBSInfo tbsInfo, boolean newTask) {
        startActivityByUri(activity, uri, tbsInfo, null, newTask);
    }

    public static void startActivityByIntent(Context activity, Intent intent, TBSInfo tbsInfo, String entranceId, boolean newTask) {
        // setFlags replaces any flags already on the
        // intent instead of adding to them.
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The same entrance id is written under both "scm_id" and "from_scm".
        if (!TextUtils.isEmpty(entranceId)) {
            intent.putExtra("scm_id", entranceId);
            intent.putExtra("from_scm", entranceId);
        }
        Starter.startActivity(activity, intent, tbsInfo, null);
    }

    public static void startActivityByUri(Context activity, String uri, TBSInfo tbsInfo, String entranceId, boolean newTask) {
        try {
            // The URI is rewritten in D-mode, and also whenever it already starts with the scheme
            // returned by getAppScheme(4).
            if (DModeProxy.getProxy().isDModeType() || uri.startsWith(DModeProxy.getProxy().getAppScheme(4))) {
                uri = DModeProxy.getProxy().replaceScheme(uri);
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            intent.putExtra(INTENT_KEY_SUPPORT_FAST_PLAY, true);
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (!TextUtils.isEmpty(entranceId)) {
                intent.putExtra("scm_id", entranceId);
                intent.putExtra("from_scm", entranceId);
            }
            if (uri != null) {
                // Only URIs containing "://yingshi_detail" get the elapsedRealtime click
                // timestamp.
                if (uri.contains("://yingshi_detail")) {
                    intent.putExtra("clickTime", SystemClock.elapsedRealtime());
                }
            }
            Starter.startActivity(activity, intent, tbsInfo, null);
        } catch (Exception e) {
            Log.e(TAG, "startActivityByUri1 error:" + e.toString());
        }
    }

    public static void startOuterActivityByIntent(Context activity, Intent intent, TBSInfo tbsInfo) {
        // tbsFrom is set on a new TBSInfo built from tbsInfo rather than on tbsInfo itself.
        TBSInfo info = new TBSInfo(tbsInfo);
        info.tbsFrom = activity.getPackageName();
        startActivityByIntent(activity, intent, info, true);
    }

    public static void startOuterActivityByUri(Context activity, String uri, TBSInfo tbsInfo) {
        TBSInfo info = new TBSInfo(tbsInfo);
        info.tbsFrom = activity.getPackageName();
        startActivityByUri(activity, uri, info, true);
    }
}
