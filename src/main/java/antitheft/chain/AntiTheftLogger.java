/*
 * Sends debug messages to android.util.Log, tagged "Atc_" plus the type, only while the static
 * enabled flag (false at start) is true.
 */
package antitheft.chain;

import android.util.Log;

public class AntiTheftLogger {
    public static boolean enabled = false;
    public static final String PREFIX = "Atc_";

    public static void log(String type, String log) {
        if (enabled) {
            Log.d(PREFIX + type, log);
        }
    }
}
