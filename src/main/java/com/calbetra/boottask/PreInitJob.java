/*
 * Runs early setup synchronously on the main thread: density update, host init, a Raptor init task
 * run in place, a force-update receiver registration and a utdid lookup.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.feature.dmode.DensityUtil;
import app.feature.host.HostInitializer;
import app.startup2.PluginUpdateNotifier;
import init.business.RaptorInitTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;
import com.yunos.lego.LegoApp;

/**
 * 预处理任务
 */
public class PreInitJob extends BootTask {
    @Override
    public void run() {
        // Fails the logic assertion when run off the main thread.
        AssertEx.logic(ThreadUtil.isMainThread());

        DensityUtil.updateDensity(LegoApp.ctx());

        HostInitializer.init(LegoApp.ctx());
        new RaptorInitTask().run();

        PluginUpdateNotifier.registerForceUpdateReceiver(LegoApp.ctx());
        // The return value is unused; only the lookup's effects matter.
        com.youku.ott.ottarchsuite.support.api.SupportApiBu.api().ut().utdid();
    }
}
