/*
 * Plugin init job for "com.youku.dynamic.plugin". It runs the parent PluginInitJob's loading at
 * most once per process, and asks the booter to delay it when the app is starting into a detail
 * page.
 */
package com.calbetra.boottask;

import com.youku.ott.ottarchsuite.booter.api.BooterApiBu;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;
import com.youku.tv.uiutils.log.Log;

/**
 * UI-DYN插件
 */
public class UIDynamicPluginInitJob extends PluginInitJob {
    public static final String TAG = "UIDynamicPluginInit";
    public static final String PLUGIN_ID = "com.youku.dynamic.plugin";

    /**
     * Static, so it is shared by every instance. It is set before super.run, so later calls return
     * early even if the first load failed.
     */
    public static boolean hasInited = false;

    @Override
    public void run() {
        // let this plugin load only once
        Log.i(TAG, "hasInited=" + hasInited);
        if (hasInited) {
            return;
        }
        hasInited = true;
        super.run();
    }

    @Override
    public void onDone() {
        super.onDone();
        Log.i(TAG, "onDone");
    }

    @Override
    public void onFailed() {
        super.onFailed();
        Log.i(TAG, "onFailed");
    }

    @Override
    public BooterPublic.BootTaskRunOpt runOpt() {
        String bootTarget = BooterApiBu.api().booter().getBootTarget();
        // Example: stat PRE_FIRST_ACTIVITY with target "Detail" gives DELAY. Any other combination
        // uses the parent's option.
        if(BooterApiBu.api().booter().getStat() == BooterPublic.BooterStat.PRE_FIRST_ACTIVITY && bootTarget.equalsIgnoreCase("detail")) {
            return BooterPublic.BootTaskRunOpt.DELAY;
        }else {
            return super.runOpt();
        }
    }

    @Override
    public String getPluginName() {
        return PLUGIN_ID;
    }

}
