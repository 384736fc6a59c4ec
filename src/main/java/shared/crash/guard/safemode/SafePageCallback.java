/*
 * Supplies the view shown as the whole page during safe mode.
 */
package shared.crash.guard.safemode;

import android.content.Context;
import android.view.View;

/**
 * The page the app shows instead of its own while it runs in safe mode.
 */
public interface SafePageCallback {

    View getContentView(Context ctx);
}
