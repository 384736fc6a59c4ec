/*
 * Sets FavoriteManager.complianceInit and then registers the platform SDK through PlatformBridge.
 * The flag is set first, so it stays true even if registration throws.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.env2.PlatformBridge;
import app.feature.tv.dmode.FavoriteManager;

import com.youku.android.mws.provider.log.LogProviderProxy;

public class TvComplianceInitJob extends BootTask{

    public static final String TAG = "init.tvcomp";

    @Override
    public void run() {
        if(LogProviderProxy.isLoggable(android.util.Log.DEBUG)) {
            LogProviderProxy.d(TAG,"execute: start");
        }

        FavoriteManager.complianceInit = true;

        PlatformBridge.registerSdk();
    }

}
