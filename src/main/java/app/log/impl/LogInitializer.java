/*
 * Sets up logging once from AppConfig.debug. It sets the LogUtil threshold, installs one shared
 * delegate in LogFacade and Logger2, and switches the debug output of several library loggers.
 */
package app.log.impl;

import anet.channel.util.ALog;

import app.core.log.LogFacade;

import child.lifecycle.AppConfig;

import com.youku.behaviorsdk.utils.Logger;
import com.yunos.tv.common.common.YLog;

import app.util3.Logger2;

import mtopsdk.common.util.TBSdkLog;

public class LogInitializer {

    /**
     * 初始化
     */
    public static void initialize() {
        // Debug builds pass everything from VERBOSE up; otherwise only WARN and ERROR reach
        // Logcat.
        LogUtil.setLevel(AppConfig.debug ? LogUtil.VERBOSE : LogUtil.WARN);

        LogDelegateImpl delegate = new LogDelegateImpl();
        LogFacade.setDelegate(delegate);

        // ALog
        ALog.setLevel(AppConfig.debug ? 0 : 3);

        // 网络日志
        if (AppConfig.debug) {
            TBSdkLog.b(false);
            TBSdkLog.a(true);
            TBSdkLog.b(TBSdkLog.LogEnable.DebugEnable);
        }

        YLog.setEnableDumpLogcat(AppConfig.debug);

        // A failure here is caught and printed so that the Logger2 printer below is still
        // installed.
        try {
            Logger.setDebugable(AppConfig.debug);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reuses the delegate given to LogFacade, so both paths share LogUtil's filtering.
        Logger2.setPrinter(new LogAdapter2(delegate));


    }
}
