/*
 * Thin wrappers over android.util.Log for the plugin framework. Debug and error lines are always
 * written.
 */
package agile.plugin.core.log;

import android.util.Log;

/**
 * Log output of the plugin framework.
 */
public class PluginLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
