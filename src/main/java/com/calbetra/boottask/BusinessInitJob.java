/*
 * Clears the disk cache when the stored version code is older than a cutoff. It then runs the
 * business init tasks in a fixed order: VIP module, theme tokens, UI kit, then configs and shared
 * preferences.
 */
package com.calbetra.boottask;

import android.content.Context;
import android.content.SharedPreferences;

import app.startup.init.VipModuleInitializer;
import init.tasks.ConfigsInitTask;
import init.tasks.SharedPrefsInitTask;
import init.tasks.ThemeTokenInitTask;
import init.tasks.UIKitInitTask;
import app.appstart.booter.api.BootTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.data.impl.DiskCache;

public class BusinessInitJob extends BootTask {

    private String tag() {
        return LogEx.tag("BusinessInitJob", this);
    }

    private void init_businessConfig() {
        LogEx.i(tag(), "hit, initConfigs");
        new ConfigsInitTask().run();
        new SharedPrefsInitTask().run();
        LogEx.i(tag(), "done");
    }

    private void init_uikit() {
        LogEx.i(tag(), "hit, init ui kit");
        new UIKitInitTask().run();
        LogEx.i(tag(), "done");
    }

    private void init_uiskinConfig() {
        LogEx.i(tag(), "hit, init_uiskinConfig ");
        new ThemeTokenInitTask().run();
        LogEx.i(tag(), "done");
    }


    @Override
    public void run() {

        Context appCxt = Raptor.getAppCxt();

        // clear disk cache when upgrading from an older version code
        SharedPreferences sharedPreferences = appCxt.getSharedPreferences(appCxt.getPackageName(), Context.MODE_PRIVATE);
        // Read from preferences named after the package; this job never writes it. A missing value
        // reads as 0, which is below both cutoffs and so always clears the cache.
        Long lastVersionCode = sharedPreferences.getLong("versionCode", 0l);
        // Child-hall and CIBN child builds use the later cutoff 2130507001 and others use
        // 2120903001, so a stored 2121000000 clears the cache only in child builds.
        if (DModeProxy.getProxy().isChildHallType() || DModeProxy.getProxy().isCIBNChildType()) {
            if (lastVersionCode < 2130507001L) {
                LogEx.i(tag(), "clear disk cache, upgrade from " + lastVersionCode);
                DiskCache.clearAll(appCxt);
            }
        } else {
            if (lastVersionCode < 2120903001L) {
                LogEx.i(tag(), "clear disk cache, upgrade from " + lastVersionCode);
                DiskCache.clearAll(appCxt);
            }
        }
        new VipModuleInitializer().run();
        init_uiskinConfig();
        init_uikit();

        init_businessConfig();
    }
}
