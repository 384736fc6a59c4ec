/*
 * When multidex installation finishes, this callback logs, marks the render stage on StageTimer
 * and starts the main-thread part of application initialisation through
 * HECinemaApplication.initOnMainThread.
 */
package app.lifecycle;

import android.util.Log;

import app.loader.multidex.ActivityHost;
import timing.StageTimer;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

/**
 * Callback for multidex install
 */

public class MultidexInstallCallback implements ActivityHost.InstallCallback {
    public final HECinemaApplication application;

    public MultidexInstallCallback(HECinemaApplication application) {
        this.application = application;
    }

    @Override
    public void onInstallFinished(boolean result) {
        Log.e("asyn-init", "MultidexInstall Completed");
        StageTimer.instance.markRender();
        HECinemaApplication.initOnMainThread();
    }
}
