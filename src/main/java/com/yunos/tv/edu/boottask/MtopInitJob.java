/*
 * Configures the MTOP network library at boot. It applies debug network switches and logging, then
 * sets properties, key index and version for the "INNER" instance. Next it creates that instance
 * and registers ttid, utdid, environment and device ID on it. Finally it installs a login
 * implementation and registers an adapter, given this job, as the app's JsonRequester.
 * TraceLogAdapter routes the library's log output into LogFacade.
 */
package com.yunos.tv.edu.boottask;

import anetwork.channel.config.NetworkConfigCenter;

import app.appstart.booter.api.BootTask;
import child.lifecycle.AppConfig;
import app.account.AppInfo2;
import app.account.DeviceInfo;
import app.core.context.AppContext;
import app.core.log.LogFacade;
import app.registry.ServiceRegistry;
import app.registry.json.JsonRequester;
import app.boot.tasks.MtopRequestAdapter;

import com.ta.utdid2.device.UTDevice;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.youku.passport.mtop.LoginImpl;
import com.yunos.lego.LegoApp;

import mtopsdk.common.log.LogAdapter;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * MTOP初始化Job
 *
 */
public class MtopInitJob extends BootTask {
    public static final String TAG = "MtopInitJob";

    public static final String JOB_NAME = "MtopInitJob";

    public static final int OTT_MTOPSDK_ONLINE = 0;
    public static final int OTT_MTOPSDK_TEST = 2;

    @Override
    public void run() {
        // SPDY, SSL and HTTPS validation switches come from AppConfig only in debug mode;
        // otherwise the library defaults stay.
        if (AppConfig.debugMode) {
            NetworkConfigCenter.setSpdyEnabled(AppConfig.spdyEnabled);
            NetworkConfigCenter.setSSLEnabled(AppConfig.sslEnabled);
            NetworkConfigCenter.setHttpsValidationEnabled(AppConfig.httpsValidationEnabled);
        }
        TBSdkLog.b(false);
        TBSdkLog.a(AppConfig.debugMode);
        TBSdkLog.b(AppConfig.debugMode ? TBSdkLog.LogEnable.VerboseEnable : TBSdkLog.LogEnable.NoneEnable);
        TBSdkLog.a(new TraceLogAdapter());

        MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID", false);
        MtopSetting.setEnableProperty("INNER", "ENABLE_NOTIFY_SESSION_RET", true);

        // Settings keyed "INNER" target the instance created below under the same id.
        MtopSetting.setAppKeyIndex("INNER", 0, OTT_MTOPSDK_TEST);
        MtopSetting.setAppVersion("INNER", AppInfo2.getVersionName());

        final String ttid = AppInfo2.getFullTtid();
        Mtop mtop = Mtop.instance("INNER", LegoApp.ctx(), ttid);
        mtop.registerTtid(ttid).registerUtdid(UTDevice.getUtdid(AppContext.getContext()));
        mtop.switchEnvMode(AppConfig.envMode);

        mtop.registerDeviceId(DeviceInfo.getUuid());

        // Any Throwable from installing the login implementation is printed and swallowed, so the
        // JsonRequester registration still happens.
        try {
            RemoteLogin.setLoginImpl(mtop, new LoginImpl(LegoApp.ctx()));
        } catch (Throwable ne) {
            ne.printStackTrace();
        }

        ServiceRegistry.register(JsonRequester.class, new MtopRequestAdapter(this));
    }

    /**
     * Forwards library log calls to LogFacade; the two-argument form logs under tag "trace" as
     * "tag|msg".
     */
    private static class TraceLogAdapter implements LogAdapter {
        @Override
        public String a() {
            return "INFO";
        }

        @Override
        public void a(String tag, String msg) {
            LogFacade.info("trace", tag + "|" + msg);
        }

        @Override
        public void a(int logLevelSet, String tag, String msg, Throwable tr) {
            // Level mapping: 16 or 32 to error, 8 to warn, 4 to info, 2 to debug and 1 to verbose.
            // Any other value, such as 0 or 64, falls back to info.
            switch (logLevelSet) {
                case 16:
                case 32:
                    LogFacade.error(tag, msg, tr);
                    break;
                case 8:
                    LogFacade.warn(tag, msg);
                    break;
                case 4:
                    LogFacade.info(tag, msg);
                    break;
                case 2:
                    LogFacade.debug(tag, msg);
                    break;
                case 1:
                    LogFacade.verbose(tag, msg);
                    break;
                default:
                    LogFacade.info(tag, msg);
                    break;
            }
        }
    }
}
