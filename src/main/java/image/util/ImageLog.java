/*
 * Prefixes each message with its tag and writes it at debug level under TAG, only while enabled is
 * true.
 */
package image.util;

import android.util.Log;

/**
 * Debug log of the image loader, written only while enabled.
 */
public class ImageLog {
    public static final String TAG = "Image";
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(TAG, tag + ": " + msg);
        }
    }
}
