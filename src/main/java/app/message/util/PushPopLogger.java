/*
 * Sends log lines tagged with the prefix "PushPop-" to the right sink. In debug builds they go
 * straight to android.util.Log. Otherwise they go to LogProviderProxy, and only if that provider
 * accepts the level. The enabled switch silences only debug and verbose output; info, warn and
 * error are always passed on.
 */
package app.message.util;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;

public class PushPopLogger {
    public static String TAG_PREFIX = "PushPop-";
    /**
     * Checked only by logDebug and logVerbose.
     */
    public static boolean enabled = true;

    public static void setEnabled(boolean ena) {
        enabled = ena;
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG_PREFIX + tag, msg);
        } else {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG_PREFIX + tag, msg);
            }
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (DebugConfig.DEBUG) {
            Log.v(TAG_PREFIX + tag, msg);
        } else {
            if (LogProviderProxy.isLoggable(Log.VERBOSE)) {
                LogProviderProxy.v(TAG_PREFIX + tag, msg);
            }
        }
    }

    /**
     * Ignores enabled, so info output continues after setEnabled(false). The same holds for warn
     * and error.
     */
    public static void logInfo(String tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG_PREFIX + tag, msg);
        } else {
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG_PREFIX + tag, msg);
            }
        }
    }

    public static void logWarn(String tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.w(TAG_PREFIX + tag, msg);
        } else {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w(TAG_PREFIX + tag, msg);
            }
        }
    }

    public static void logError(String tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.e(TAG_PREFIX + tag, msg);
        } else {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG_PREFIX + tag, msg);
            }
        }
    }

}
