/*
 * Runnable wrapper so that RouteHelper.startAction for the floating-home action can be posted to
 * the main thread later.
 */
package app.router;

import android.content.Context;

public final class FloatingHomeLauncher implements Runnable {
    public final Context context;

    public FloatingHomeLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        RouteHelper.startAction(context, "com.yunos.tv.homeshell.FLOATING_HOME", "");
    }
}
