/*
 * At boot, runs the application's third-channel config init and logs the channel and platform. On
 * a TCL convert-device-mode device it then initializes TCL DataReport with the application
 * context.
 */
package com.calbetra.boottask;

import android.util.Log;

import bi.com.tcl.bi.DataReport;

import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

public class ThirdSdkSyncInitJob extends BootTask {
    public static final String TAG = "ThirdSdkSyncInitJob";
    /**
     * The cast happens at construction and throws ClassCastException if the context is another
     * Application type. A null context passes the cast and is stopped by the check in run.
     */
    public final HECinemaApplication mApp = (HECinemaApplication)LegoApp.ctx();

    @Override
    public void run() {
        if(mApp == null) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG,"ThirdSdkSyncInitJob context null,fail!");
            }
            return;
        }

        // Not wrapped in try, so an exception here leaves run. The DataReport init below, by
        // contrast, swallows any Throwable.
        mApp.initThirdChannelConfig();
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "ThirdSdkSyncInitJob channel:" + SecurityEnvAccessor.getChannelId2()
                +" usePlatform:"+ AliTvConfig.getInstance().usePlatform);
        }
        if (AliTvConfig.getInstance().isTCLConvertDeviceMode()) {
            if(LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "TCL-DataReport.init...");
            }
            try {
                DataReport.setContext(mApp.getApplicationContext()).init();
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
