/*
 * Requests an update of one plugin, named by a fixed package id, through the AgilePluginManager
 * singleton; the application context is captured when the job is constructed.
 */
package com.calbetra.boottask;

import android.app.Application;

import app.appstart.booter.api.BootTask;

import com.calbetra.agileplugin.AgilePluginManager;
import com.yunos.lego.LegoApp;

public class UpdatePluginsInitJob extends BootTask {
    public final Application mApplication;

    public UpdatePluginsInitJob() {
        mApplication = LegoApp.ctx();
    }

    @Override
    public void run() {
        /**
         * 更新游戏模块
         */
        AgilePluginManager.instance().updatePlugin("com.youku.game.ott.plugin");
    }
}
