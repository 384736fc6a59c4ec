/*
 * Supplies the Runnable that runs in safe mode.
 */
package shared.crash.guard.safemode;

import android.content.Context;

/**
 * The work the app runs in safe mode (clearing its data) instead of starting normally.
 */
public interface SafeRunCallback {

    Runnable getSafeRunnable(Context ctx);
}
