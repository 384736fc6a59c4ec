/*
 * Keeps a final reference to the AppUpdateInitJob it was created for; BundleUpgradeManager.init
 * receives an instance of it.
 */
package common.device.config;

import android.util.Log;

import com.calbetra.boottask.AppUpdateInitJob;

/**
 * Hears the bundle upgrades started by the app update job and logs their outcome.
 */
public class BundleUpdateListener {
    private static final String TAG = "BundleUpdate";
    public final AppUpdateInitJob job;

    public BundleUpdateListener(AppUpdateInitJob job) {
        this.job = job;
    }

}
