/*
 * Boot task that turns the D-mode feature flag on and then runs login setup, so the flag is
 * already set when setup starts.
 */
package com.calbetra.boottask;

import android.app.Application;

import app.appstart.booter.api.BootTask;
import app.yingshi.core.feature.DmodeFeature;
import app.device.performance.LoginSetup;

import com.yunos.lego.LegoApp;

/**
 * 登录模块的初始化工作，在job中完成
 */
public class LoginManagerInitJob extends BootTask {

    public final Application mApp;

    public LoginManagerInitJob() {
        mApp = LegoApp.ctx();
    }

    @Override
    public void run() {
        DmodeFeature.enabled = true;
        LoginSetup.initLogin();
    }
}
