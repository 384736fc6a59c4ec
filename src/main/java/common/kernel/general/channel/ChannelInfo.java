/*
 * Both getters share one lookup that reads the package's meta-data bundle and tries the keys in
 * order, returning the first value whose string form is non-empty; a null context, a missing
 * bundle, no match or any exception all give the empty string rather than null.
 */
package common.kernel.general.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel the APK was built for: its pid and ttid, read from the application's
 * meta-data ("channel_pid" / "pid", "channel_ttid" / "ttid"). "" when the build carries none, so
 * the callers fall back to their saved or default values.
 */
public final class ChannelInfo {
    private ChannelInfo() {
    }

    public static String getChannelPid(Context context) {
        return meta(context, "channel_pid", "pid");
    }

    public static String getChannelTtid(Context context) {
        return meta(context, "channel_ttid", "ttid");
    }

    private static String meta(Context context, String... keys) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info == null ? null : info.metaData;
            if (data == null) {
                return "";
            }
            // For example, with channel_pid absent and pid set to the integer 1001, getChannelPid
            // returns "1001", because non-string values are converted with String.valueOf.
            for (String key : keys) {
                Object v = data.get(key);
                if (v != null && String.valueOf(v).length() > 0) {
                    return String.valueOf(v);
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
