/*
 * Starts an update check through the update data source's singleton and logs any failure rather
 * than throwing it. When BundleUpgradeManager.init has not run yet, it only warns and still goes
 * ahead with the check.
 */
package common.platform.framework.infra.upgrade;

import android.content.Context;
import android.util.Log;

import com.taobao.update.datasource.UpdateDataSource;

import common.platform.framework.infra.upgrade.bundle.BundleUpgradeManager;

/**
 * Asks the update source for upgrades of the app and its bundles (in the background).
 */
public final class UpgradeManager {
    private static final String TAG = "UpgradeManager";

    private UpgradeManager() {
    }

    public static void checkUpgrade(Context context) {
        if (!BundleUpgradeManager.isInited()) {
            Log.w(TAG, "checkUpgrade before BundleUpgradeManager.init");
        }
        try {
            UpdateDataSource.getInstance().startUpdate(true, false);
        } catch (Exception e) {
            Log.w(TAG, "checkUpgrade failed", e);
        }
    }
}
