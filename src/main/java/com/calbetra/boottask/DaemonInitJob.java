/*
 * Starts the daemon through DaemonUtil with the application context, but only on builds that are
 * neither Taitan type nor the kids app and are not in lite mode.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;

import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import com.yunos.tv.yingshi.boutique.init.DaemonUtil;

public class DaemonInitJob extends BootTask {

    @Override
    public void run() {
        if (!AliTvConfig.getInstance().isTaitanType() && !AliTvConfig.getInstance().isKidsApp() && !AppEnvConfig.isLiteMode) {
            DaemonUtil.initDaemon(LegoApp.ctx());
        }
    }
}
