/*
 * A single volatile static flag that onAppForeground sets and onAppBackground clears, seen across
 * threads; it starts false.
 */
package firebrick.core.support.base;

import android.content.Context;

/**
 * Whether the app is in the foreground, as the activity starts and stops tell Firebrick.
 */
public class FavoriteManager {
    private static volatile boolean sForeground;

    public static void onAppForeground(Context ctx) {
        sForeground = true;
    }

    public static void onAppBackground() {
        sForeground = false;
    }

}
