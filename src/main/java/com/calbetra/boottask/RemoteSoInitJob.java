/*
 * Starts remote .so setup when the config enables it.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.util.Log;

import app.appstart.booter.api.BootTask;

import com.taobao.update.datasource.UpdateDataSource;
import com.yingshi.dynamic_update.UpdateApplication;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;

/**
 * 远端的so下载
 */
public class RemoteSoInitJob extends BootTask {
    public String TAG = "RemoteSoInitJob";
    public final Application mApp;

    public RemoteSoInitJob() {
        mApp = LegoApp.ctx();
    }

    @Override
    public void run() {
        Log.d(TAG,"RemoteSoInitJob run");
        // With isRemoteSo false, run() only logs.
        if (AliTvConfig.getInstance().isRemoteSo) {
            // The assignment stores the application in UpdateDataSource.sContext and also yields
            // it as the argument, so the context is set before initRemoteSo runs.
            UpdateApplication.initRemoteSo(UpdateDataSource.sContext=mApp);
        }
    }
}
