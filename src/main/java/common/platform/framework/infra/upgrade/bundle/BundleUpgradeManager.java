/*
 * init stores the listener, hands the application context to the update data source's static field
 * and marks the manager ready; UpgradeManager reads that flag before starting a check.
 */
package common.platform.framework.infra.upgrade.bundle;

import android.app.Application;
import android.content.Context;

import com.taobao.update.datasource.UpdateDataSource;

import common.device.config.BundleUpdateListener;

/**
 * Sets up the bundle upgrade source (the update SDK's data source) and keeps the listener that
 * hears upgrade outcomes.
 */
public final class BundleUpgradeManager {
    private static volatile BundleUpdateListener sListener;
    private static volatile boolean sInited;

    private BundleUpgradeManager() {
    }

    public static synchronized void init(Context context, BundleUpdateListener listener) {
        sListener = listener;
        // A null context, or one whose application context is not an Application, still marks the
        // manager as initialised but leaves the data source's context unset.
        if (context != null && context.getApplicationContext() instanceof Application) {
            UpdateDataSource.sContext = (Application) context.getApplicationContext();
        }
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

}
