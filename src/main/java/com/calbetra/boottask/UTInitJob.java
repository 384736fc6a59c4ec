/*
 * Initializes UT analytics with the application, UT app key, auth code, version name and channel
 * id read from the security environment. Any Throwable is logged at error level and printed, so
 * boot continues.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.tv.feature.service.ut.UtAnalyticsInit;
import app.env2.SecurityEnvAccessor;
import app.env2.AppInfo2;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.lego.LegoApp;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

/**
 * 初始化UT
 */
public class UTInitJob extends BootTask {
    public static final String TAG = "UTInitJob";

    /**
     * Cast at construction; a context of another Application type throws ClassCastException when
     * the job is created.
     */
    public final HECinemaApplication mApplication = (HECinemaApplication) LegoApp.ctx();

    @Override
    public void run() {
        try {
            String authcode = SecurityEnvAccessor.getAuthCode2();
            String utAppKey = SecurityEnvAccessor.getUTAppKey2();
            String versionName = AppInfo2.getVersionName3();
            String channelId = SecurityEnvAccessor.getChannelId2();
            if (DebugConfig.DEBUG) {
                // Both auth-code labels print the same authcode value.
                Log.v(TAG, " utAppKey = " + utAppKey + " channelID = " + channelId + " mtopAuthCode = " + authcode +" authCode = "+authcode);
            }
            UtAnalyticsInit.init(mApplication,utAppKey, authcode, versionName, channelId);
        } catch (Throwable e) {
            if(LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG,"init ut failed",e);
            }
            e.printStackTrace();
        }
    }

}
