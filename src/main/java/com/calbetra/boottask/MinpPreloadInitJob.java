/*
 * Boot task that, when the mini-program feature is enabled, picks a plugin init option from remote
 * config, registers a listener and starts plugin initialization. It logs and returns at once when
 * the feature is off.
 */
package com.calbetra.boottask;

import app.boot.init.MinpPluginInitListener;
import app.appstart.booter.api.BootTask;
import app.player.util.MinpConfig;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.ott.miniprogram.minp.api.MinpPluginInit;
import com.youku.ott.miniprogram.minp.api.MinpPublic;

public class MinpPreloadInitJob extends BootTask {
    public MinpPreloadInitJob() {}

    /**
     * One listener per job, registered before initPluginIf so it is in place when initialization
     * starts.
     */
    public final MinpPublic.IMinpPluginInitListener mMinpPluginInitListener = new MinpPluginInitListener(this);
    private String tag() {
        return LogEx.tag("MinpPreloadInitJob", this);
    }
    @Override
    public void run() {
        if (!MinpConfig.isMinpEnabled()) {
            LogEx.w(tag(), "not enable minp, skip preload");
            return;
        }

        // 0 maps to NONE, 1 to DOWNLOAD, 2 to INSTALL_FIRST_TIME, and the default 3 or any other
        // value to INSTALL.
        int val = ConfigProxy.getProxy().getIntValue("minp_plugin_preinit_opt", 3);
        MinpPublic.MinpPluginInitOpt opt;
        if (0 == val) {
            opt = MinpPublic.MinpPluginInitOpt.NONE;
        } else if (1 == val) {
            opt = MinpPublic.MinpPluginInitOpt.DOWNLOAD;
        } else if (2 == val) {
            opt = MinpPublic.MinpPluginInitOpt.INSTALL_FIRST_TIME;
        } else {
            opt = MinpPublic.MinpPluginInitOpt.INSTALL;
        }
        LogEx.w(tag(), "minp plugin init opt: " + opt + ", raw val: " + val);

        MinpPluginInit.getInst().registerListener(mMinpPluginInitListener);
        MinpPluginInit.getInst().initPluginIf(opt);
    }
}
