/*
 * Boot task that initializes the tracking manager with the auth code, a host activity name chosen
 * by app type, and the application's creation time, and then raises the analysis-ready flag.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;
import app.tv.common.state.DModeState;
import app.stats.TrackerManager;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

/**
 * 分析SDK初始化
 *
 */
public class AnalysisSdkInitJob extends BootTask {
    public static final String TAG = "AnalysisSdkInitJob";
    public final HECinemaApplication mApplication;

    public AnalysisSdkInitJob() {
        super();
        // The cast requires LegoApp.ctx() to be a HECinemaApplication; any other context throws
        // ClassCastException during construction.
        this.mApplication = (HECinemaApplication) LegoApp.ctx();
    }


    @Override
    public void run() {
        try {
            String hostName;
            String str = SecurityEnvAccessor.getAuthCode2();
            if (DebugConfig.DEBUG) {
                Log.v(TAG, " mtopAuthCode = " + str);
            }
            if (AliTvConfig.getInstance().isKidsApp()) {
                hostName = "com.youku.child.tv.app.activity.ChildWelcomeActivity";
            } else {
                hostName = "com.yunos.tv.yingshi.WelcomeActivity";
            }
            TrackerManager.getInstance().init(str,hostName, this.mApplication.getCreateTime());
            // Set only after init returns; if anything in the block throws, the flag stays
            // unchanged and the error is logged.
            DModeState.analysisReady = true;
        } catch (Throwable th) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "init ut failed", th);
            }
            th.printStackTrace();
        }
    }
}
