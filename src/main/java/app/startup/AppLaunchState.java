/*
 * All state is static: lifecycle callbacks call setTopActivity, setHomeResumed, onAppForeground
 * and onAppBackground, and the rest read it. The on-device flag lives in the app_launch_state
 * preferences. onAppForeground reads isGlobalFirstLaunch before it writes the flag, so the cached
 * answer reflects the state before this process's first launch.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.lang.ref.WeakReference;

/**
 * The app's launch state in this process: the top activity, whether the app is in the
 * foreground, whether it was launched before (in this process, and ever on this device), and the
 * flags the player keeps here for other modules.
 */
public class AppLaunchState {
    private static final String PREFS = "app_launch_state";
    private static final String KEY_LAUNCHED = "launched";

    private static WeakReference<Context> sTopActivity;
    private static volatile boolean sHomeResumed;
    private static volatile boolean sForeground;
    private static volatile boolean sLaunchedBefore;
    private static Boolean sGlobalFirstLaunch;

    /** Set by the player while a video plays. */
    public static volatile boolean playing;
    /** Set by the player while it is full screen. */
    public static volatile boolean fullScreen;

    public static void setHomeResumed(boolean resumed) {
        sHomeResumed = resumed;
    }

    /**
     * The activity on top, or null when none is.
     */
    public static void setTopActivity(Context activity) {
        // Held weakly so a finished activity can be garbage collected; getCurrentActivity then
        // returns null.
        sTopActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static Context getCurrentActivity() {
        WeakReference<Context> ref = sTopActivity;
        return ref == null ? null : ref.get();
    }

    public static void onAppForeground(Activity firstActivity) {
        // Must run before the flag is written below, or the first process would see itself as
        // launched before.
        isGlobalFirstLaunch();
        sForeground = true;
        sLaunchedBefore = true;
        SharedPreferences prefs = prefs();
        // Written once per device; apply saves asynchronously.
        if (prefs != null && !prefs.getBoolean(KEY_LAUNCHED, false)) {
            prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
        }
    }

    public static void onAppBackground(Activity lastActivity) {
        sForeground = false;
    }

    /**
     * Whether the app has come to the foreground before in this process.
     */
    public static boolean isLaunchedBefore() {
        return sLaunchedBefore;
    }

    /**
     * Whether this process is the first in which the app came to the foreground on this device;
     * fixed at the first call.
     */
    public static synchronized boolean isGlobalFirstLaunch() {
        if (sGlobalFirstLaunch == null) {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                // Without an app context the answer is true but is not cached, so a later call
                // that has a context reads the preferences.
                return true;
            }
            // Example: with no key stored this gives true for the whole process, even after
            // onAppForeground writes the key.
            sGlobalFirstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false);
        }
        return sGlobalFirstLaunch;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    private static SharedPreferences prefs() {
        Context ctx = HECinemaApplication.getAppContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
