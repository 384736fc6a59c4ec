/*
 * Singleton that keeps the update count and category code for each type, and a most-recent-first
 * list of updated packages. Every method locks the instance, so broadcasts arriving on different
 * threads are applied one at a time.
 */
package app.appstore;

import android.content.Intent;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app store broadcasts about its apps: how many can be updated, of each type, and which
 * packages were updated lately (a removed package leaves that list).
 */
public class AppUpdateTracker {
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    public final SparseIntArray updateCounts = new SparseIntArray();
    public final SparseIntArray updateCatCodes = new SparseIntArray();
    public final List<String> recentUpdatedApps = new ArrayList<>();

    public static AppUpdateTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void onUpdateCount(int type, int count, int catCode) {
        // A later report for the same type replaces both the earlier count and its category code.
        updateCounts.put(type, count);
        updateCatCodes.put(type, catCode);
    }

    /**
     * The updated app goes first in the list of recent ones.
     */
    public synchronized void onRecentAppUpdate(Intent intent) {
        // A null intent or a missing package extra changes nothing.
        String pkg = intent == null ? null : intent.getStringExtra(EXTRA_PACKAGE_NAME);
        if (pkg == null) {
            return;
        }
        // Removing the package first keeps one entry per package. For example, [b, a] followed by
        // an update of a gives [a, b].
        recentUpdatedApps.remove(pkg);
        recentUpdatedApps.add(0, pkg);
    }

    public synchronized void onAppRemoved(String packageName) {
        recentUpdatedApps.remove(packageName);
    }

    private static class InstanceHolder {
        public static final AppUpdateTracker INSTANCE = new AppUpdateTracker();
    }
}
