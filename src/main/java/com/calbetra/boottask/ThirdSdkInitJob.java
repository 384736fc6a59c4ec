/*
 * Initializes the Xiaomi SDK with the application and its channel id. This happens only in D-mode,
 * with a non-null application, and when the configured platform equals "xiaomi" ignoring case. A
 * failed check returns quietly; only the null-application case logs, at debug level. Exceptions
 * from init are printed and swallowed.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.util.Log;

import app.startup.init.XiaomiSdkManager;
import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;

public class ThirdSdkInitJob extends BootTask {
    public static final String TAG = "ThirdSdkInitJob";

    /**
     * Captured when the job is constructed, so run checks it for null rather than reading the
     * context again.
     */
    public final Application mApp = LegoApp.ctx();

    @Override
    public void run() {
        if (!AliTvConfig.getInstance().isDModeType()) {
            return;
        }
        if(mApp == null) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "ThirdSdkInitJob context null,fail!");
            }
            return;
        }
        String usePlatform = AliTvConfig.getInstance().usePlatform;
        if (!"xiaomi".equalsIgnoreCase(usePlatform)) {
            return;
        }
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "ThirdSdkInitJob usePlatform:" + AliTvConfig.getInstance().usePlatform);
        }
        try {
            XiaomiSdkManager.getInstance().init(mApp, SecurityEnvAccessor.getChannelId2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
