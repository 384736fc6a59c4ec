/*
 * Sets up crash reporting at boot. The crash reporter is configured with dump and ANR options and
 * enabled with the UT app key and version. Then a Java uncaught-exception handler and native crash
 * catching are installed, using report info and device info bytes. The setup is skipped only when
 * the build is both a debug build and a plugin runtime, and PreVerifiedExclude.exclude() runs in
 * every case.
 */
package com.calbetra.boottask;

import android.app.Application;

import app.boot.init.MotuCrashCaughtListener;
import app.boot.init.MotuCrashCaughtRelay;
import firebrick.core.support.base.CommonUtil;
import firebrick.core.support.base.ReportInfoProvider;
import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;
import app.env2.AppInfo2;
import app.sdk.crash.base.log.CrashLogConfig;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.calbetra.firebrick.Firebrick;
import com.calbetra.firebrick.FirebrickNative;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.tv.PreVerifiedExclude;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.monitor.fluency.ANRMonitor;
import com.yunos.lego.LegoApp;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class MotuCrashSdkInitJob extends BootTask {
    public static final String TAG = "MotuCrashSdkInitJob";
    /**
     * Taken from LegoApp.ctx() when the job is constructed and fixed for the life of the job.
     */
    public final Application mContext;

    public MotuCrashSdkInitJob() {
        this.mContext = LegoApp.ctx();
    }

    /**
     * Any exception thrown while configuring or enabling the reporter is caught and printed. A
     * failure here does not stop the boot, and the Firebrick steps in run still execute
     * afterwards.
     */
    private void initCrashSDK(Application context, String mutuAppKey, String appVersion, String longUserNick) {
        try {
            CrashLogConfig.logLevel = 4;
            ReporterConfigure configure = new ReporterConfigure();
            configure.setEnableDebug(true);
            configure.setEnableDumpSysLog(true);
            configure.setEnableDumpRadioLog(true);
            configure.setEnableDumpAllThread(true);
            configure.setEnableDumpEventsLog(true);
            configure.setEnableANRMainThreadOnly(true);
            configure.setEnableCatchANRException(true);
            configure.enableDeduplication = true;
            configure.isCloseMainLooperSampling = true;
            // The ANR path comes from the UX monitor, and the cast expects getANRMonitor to return
            // an ANRMonitor. If the cast fails, the ClassCastException lands in the catch below
            // and none of the later reporter calls run.
            MotuCrashReporter.getInstance().setAnrMonitorPath(((ANRMonitor) UXMonitor.getInstance().getANRMonitor()).getAnrMonitorPath());
            // The reporter id is the key with "@android" appended, so key K gives "K@android". The
            // user nick passed here is set again further down to the device UUID.
            MotuCrashReporter.getInstance().enable(context, mutuAppKey + "@android", mutuAppKey, appVersion, longUserNick, "", configure);
            MotuCrashReporter.getInstance().setCrashCaughtListener(new MotuCrashCaughtRelay(this));
            MotuCrashReporter.getInstance().registerLifeCallbacks(context);
            MotuCrashReporter.getInstance().closeNativeSignalTerm();
            MotuCrashReporter.getInstance().setUserNick(DeviceEnvProxy.getProxy().getUUID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // The guard is false only when both flags are true. A debug build running as a plugin
        // skips crash setup, while a release plugin or a debug standalone build runs it.
        if (!AppEnvConfig.isDebugBuild || !AppEnvConfig.isPluginRuntime) {
            MotuCrashReporter.getInstance().setCrashCaughtListener(new MotuCrashCaughtListener(this));
            String appkey = SecurityEnvAccessor.getUTAppKey2();
            if (DebugConfig.DEBUG) {
                Log.v(TAG, " initCrashSDK utAppkey = " + appkey);
            }
            initCrashSDK(mContext, appkey, AppInfo2.getVersionName3(), BusinessMtopConst.PLAY_MODERL);
            Firebrick.setUncaughtExceptionHandler(mContext);
            // Both strings are turned into byte arrays with String.getBytes(), which uses the
            // platform default charset.
            FirebrickNative.instance().initNativeCrashCatch(ReportInfoProvider.getReportInfo(mContext).getBytes(), CommonUtil.getDeviceInfo(mContext).getBytes());
        }
        // This line sits outside the guard, so the exclusion runs whether or not crash reporting
        // was set up.
        PreVerifiedExclude.exclude();
    }
}
