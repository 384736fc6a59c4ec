/*
 * Delayed job from AppLifecycleCallback2 that stops all services and kills the process unless a
 * third-party plugin has reported itself as foreground. When the package is an IOT package, it
 * first finishes the captured activity.
 */
package app.startup2;

import android.app.Activity;
import android.util.Log;

import com.yunos.tv.dmode.AliTvConfig;

import app.common.util.process.CommonUtil;

public class KillSelfActivityRunnable implements Runnable {

    public final AppLifecycleCallback2 callback;
    public final Activity activity;

    public KillSelfActivityRunnable(AppLifecycleCallback2 callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set by ThirdPluginReceiver and cleared on foreground; while it is set, the
        // kill is skipped and not rescheduled.
        if (callback.agent.mThirdPluginOnForeground) {
            Log.e("ApplicationInitAgent", "third plugin is on foreground, can not kill self");
            return;
        }

        Log.i("ApplicationInitAgent", "onAppBackground kill self");
        if (AliTvConfig.getInstance().isIOTPackageName()) {
            // Failures while finishing the activity are ignored, so the kill below still happens.
            try {
                if (activity != null) {
                    Log.i("ApplicationInitAgent", "onAppBackground kill self activity=" + activity);
                    activity.finish();
                }
            } catch (Exception e) {
            }
        }
        CommonUtil.stopServices(callback.agent.mApplication, null);
        CommonUtil.killProcess(callback.agent.mApplication);
    }

}
