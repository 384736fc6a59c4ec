/*
 * Lets the app decide at start whether to run safe mode, and which page class and work class to
 * use for it.
 */
package shared.crash.guard.safemode;

import android.content.Context;

/**
 * Decides whether the app starts in safe mode and, if so, names the page or the work to run
 * (class names of a SafePageCallback and a SafeRunCallback; null for none).
 */
public interface SafeModeCallback {

    boolean checkRunSafeMode(Context ctx);

    String getSafeViewHolder(Context ctx);

    String getSafeRunnableHolder(Context ctx);
}
