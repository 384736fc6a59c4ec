/*
 * Records the analytics settings in static fields on the first call that has both an application
 * and an app key, then asks the analytics SDK for that key's tracker. The synchronized method and
 * the sApplication check make this the only write of these fields.
 */
package app.tv.feature.service.ut;

import android.app.Application;
import android.text.TextUtils;

import com.youku.tv.uiutils.log.Log;
import com.ut.mini.UTAnalytics;

/**
 * Starts the UT analytics SDK for the app: the app key, auth code, version and channel that its
 * reports carry are kept here, and the tracker of the app key is made. Runs once a process.
 */
public class UtAnalyticsInit {
    public static final String TAG = "UtAnalyticsInit";

    public static Application sApplication;
    public static String sAppKey;
    public static String sAuthCode;
    public static String sVersionName;
    public static String sChannelId;

    public static synchronized void init(Application application, String appKey, String authCode, String versionName, String channelId) {
        // A set sApplication means an earlier call already succeeded. Later calls return at once,
        // even when their arguments differ.
        if (sApplication != null) {
            return;
        }
        // Returns before any field is written, so sApplication stays null and a later call with
        // proper arguments can still initialise.
        if (application == null || TextUtils.isEmpty(appKey)) {
            Log.w(TAG, "init skipped, no application or app key");
            return;
        }
        sApplication = application;
        sAppKey = appKey;
        sAuthCode = authCode;
        sVersionName = versionName;
        sChannelId = channelId;
        UTAnalytics.getInstance().getTrackerByAppkey(appKey);
        Log.i(TAG, "init ut, appKey: " + appKey + ", version: " + versionName + ", channel: " + channelId);
    }
}
