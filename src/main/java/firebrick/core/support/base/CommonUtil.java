/*
 * Static helpers whose only shared state is the "firebrick_state" preferences file: two build
 * report strings from Build constants and the package and process names, one reads the debuggable
 * flag, and one updates a counter and a timestamp in that file.
 */
package firebrick.core.support.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.calbetra.firebrick.ProcessManager;

/**
 * Device and app facts written into crash reports, the dump switch, and the record of safe-mode
 * entries.
 */
public class CommonUtil {
    public static final String PREFS = "firebrick_state";

    public static String getDeviceInfo(Context ctx) {
        return "model=" + Build.MODEL + ";brand=" + Build.BRAND + ";device=" + Build.DEVICE
                + ";sdk=" + Build.VERSION.SDK_INT + ";release=" + Build.VERSION.RELEASE;
    }

    public static String getKeyInfo(Context ctx) {
        return "package=" + ctx.getPackageName() + ";process=" + ProcessManager.getProcessName(ctx)
                + ";" + getDeviceInfo(ctx);
    }

    /**
     * Dumps and test crashes are only allowed in a debuggable build.
     */
    public static boolean isDumpDisabled(Context ctx) {
        // A release build lacks FLAG_DEBUGGABLE, so the mask gives 0 and this returns true.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * Counts the safe-mode entries and keeps the time of the last one.
     */
    public static void onSafeModeEnter(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Reads the current count, 0 if absent, and writes it plus one, e.g. 2 becomes 3; apply
        // saves asynchronously.
        prefs.edit()
                .putInt("safe_mode_enter_count", prefs.getInt("safe_mode_enter_count", 0) + 1)
                .putLong("safe_mode_enter_time", System.currentTimeMillis())
                .apply();
    }
}
