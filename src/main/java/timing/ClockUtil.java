/*
 * Wraps SystemClock.uptimeMillis: milliseconds since boot, not counting deep sleep.
 */
package timing;

import android.os.SystemClock;

public class ClockUtil {

    public static long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
