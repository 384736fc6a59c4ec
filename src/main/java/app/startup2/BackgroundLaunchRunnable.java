/*
 * Sends the AppLaunch event with no activity, but only if at run time the app is not in foreground
 * and the safe-mode check has not been marked as done.
 */
package app.startup2;

import android.util.Log;

import com.yunos.tv.yingshi.ApplicationInitAgent;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

public class BackgroundLaunchRunnable implements Runnable {
    public final ApplicationInitAgent agent;

    public BackgroundLaunchRunnable(ApplicationInitAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        if (!agent.mAppLifeManager.isForeground() && !HECinemaApplication.isSafeModeChecked) {
            Log.i("ApplicationInitAgent", "onCreate main process running on background");
            agent.utSendAppLaunchEvent(null, "AppLaunch");
        }
    }
}
