/*
 * Holds the global-config init job as a bundle-install reminder and defines no methods of its own
 * beyond the constructor.
 */
package app.boot.init;

import android.taobao.atlas.framework.Atlas;

import com.calbetra.boottask.GlobalConfigInitJob;

public class BundleInstallReminder implements Atlas.ExternalBundleInstallReminder {

    public final GlobalConfigInitJob initJob;

    public BundleInstallReminder(GlobalConfigInitJob job) {
        this.initJob = job;
    }


}
