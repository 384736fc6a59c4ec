/*
 * Starts the app's update mechanisms at boot, according to build configuration. A D-mode build
 * that is not the Taitan type starts an upgrade service by class name. Any non-lite build also
 * initializes bundle upgrades and triggers an upgrade check, so both can run.
 */
package com.calbetra.boottask;

import android.content.Intent;

import app.appstart.booter.api.BootTask;
import common.platform.framework.infra.upgrade.UpgradeManager;
import common.platform.framework.infra.upgrade.bundle.BundleUpgradeManager;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class AppUpdateInitJob extends BootTask {
    private void initBundleUpdateService() {
        LogEx.i(tag(), "hit");
        // The listener receives this task. Initialization comes before checkUpgrade, which uses
        // the same context.
        BundleUpgradeManager.init(LegoApp.ctx(), new common.device.config.BundleUpdateListener(this));
        UpgradeManager.checkUpgrade(LegoApp.ctx());
    }

    private void initPackageUpdateService() {
        LogEx.i(tag(), "hit");
        // Explicit intent built from the app's own package name and a class name string; no other
        // components are targeted.
        LegoApp.ctx().startService(new Intent().setClassName(LegoApp.ctx().getPackageName(), "com.yunos.tv.yingshi.boutique.bundle.upgrade.UpgradeInitService"));
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void run() {
        if (AliTvConfig.getInstance().isDModeType() && !AliTvConfig.getInstance().isTaitanType()) {
            initPackageUpdateService();
        }
        if (!AppEnvConfig.isLiteMode) {
            initBundleUpdateService();
        }
    }
}
