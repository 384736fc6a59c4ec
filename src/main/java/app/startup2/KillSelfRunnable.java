/*
 * Stops all services and kills the process; AppLifecycleCallback2 posts it with a delay on
 * background, and it does nothing while mThirdPluginOnForeground is set.
 */
package app.startup2;

import android.util.Log;

import app.common.util.process.CommonUtil;

public class KillSelfRunnable implements Runnable {

    public final AppLifecycleCallback2 callback;

    public KillSelfRunnable(AppLifecycleCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A skipped kill is not retried; it happens again only if a later backgrounding posts it
        // anew.
        if (callback.agent.mThirdPluginOnForeground) {
            Log.e("APlugin", "third plugin is on foreground, can not kill self");
            return;
        }

        Log.e("APlugin", "onAppBackground kill self");

        CommonUtil.stopServices(callback.agent.mApplication, null);
        CommonUtil.killProcess(callback.agent.mApplication);
    }

}
