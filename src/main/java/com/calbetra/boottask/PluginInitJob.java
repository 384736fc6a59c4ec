/*
 * Base boot task that installs one named agile plugin and reports the outcome through overridable
 * hooks. run() passes getPluginName(), mInstallStep and a PluginInstallCallback to
 * AgilePluginManager; the callback calls onFailed() on failure and onDone() on success.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.util.Log;

import app.appstart.booter.api.BootTask;
import agile.plugin.core.PluginInitListener;
import agile.plugin.core.info.PluginInitResult;

import com.calbetra.agileplugin.AgilePluginManager;
import com.calbetra.agileplugin.entity.InstallStep;
import com.yunos.lego.LegoApp;

/**
 * 插件初始化任务基类
 */
public abstract class PluginInitJob extends BootTask {
    public final Application mApplication;

    public PluginInitJob() {
        mApplication = LegoApp.ctx();
    }

    /**
     * Called twice per run, for the log line and for the install call.
     */
    public abstract String getPluginName();

    public void onDone() {
    }

    public void onFailed() {
    }

    @Override
    public void run() {
        Log.e("PluginInitJob", "start install plugin: " + getPluginName());
        AgilePluginManager.instance().install(getPluginName(), mInstallStep, new PluginInstallCallback(), null);
    }

    /**
     * Defaults to INSTALL_APPLICATION; a subclass can change it before run() to pick another step.
     */
    public InstallStep mInstallStep = InstallStep.INSTALL_APPLICATION;

    protected class PluginInstallCallback implements PluginInitListener {

        public PluginInstallCallback() {
        }

        @Override
        public void onInitSuspend(PluginInitResult installResult) {
        }

        @Override
        public void onInitFailure(PluginInitResult installResult) {
            onFailed();
        }

        @Override
        public void onInitSuccess(PluginInitResult installResult) {
            onDone();
        }
    }
}
