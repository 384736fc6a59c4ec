/*
 * Loads the player plugin by name through PluginInitJob. A static flag makes later runs in the
 * same process return without loading it again.
 */
package com.calbetra.boottask;

import com.yunos.tv.common.common.YLog;

public class PlayerPluginInitJob extends PluginInitJob {
    public static boolean hasInited = false;

    @Override
    public void run() {
        YLog.i("PlayerPluginInitJob", "hasInited=" + hasInited);
        if (hasInited) {
            return;
        }

        hasInited = true;
        super.run();
    }

    @Override
    public String getPluginName() {
        return "com.youku.ott.player.plugin";
    }
}
