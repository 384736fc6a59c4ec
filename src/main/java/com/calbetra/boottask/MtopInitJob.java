/*
 * Configures and creates the "INNER" Mtop instance at boot. MtopSetting receives the app key
 * index, app key, version and domain before Mtop.instance is called. Logging, login, filter
 * manager, appKeyIndex, environment mode and auth code are then applied to the created instance. A
 * debug system property picks the server (online, pre or test), and that choice drives both the
 * domain and the env mode. The instance is kept in the static sTopInstance for getTopInstance, and
 * FavoriteManager.mtopInited is raised at the very start of run.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.ALog;

import app.boot.init.MtopLogAdapter;
import app.boot.init.MtopTrafficLimitHandler;
import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;
import app.env2.PlatformBridge;
import app.env2.AppInfo2;
import app.env2.EnvInitializer;
import app.feature.tv.dmode.FavoriteManager;

import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.youku.passport.mtop.LoginImpl;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.utils.SystemUtil;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.dmode.AliTvConfig;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.framework.manager.impl.InnerFilterManagerImpl;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * MTOP初始化
 */
public class MtopInitJob extends BootTask {
    public final String TAG = "init.mtop";
    public static final int SERVER_ONLINE = 0;
    public static final int SERVER_PRE = 1;
    public static final int SERVER_TEST = 2;
    public final static String MTOP_INSTANCE = "INNER";
    public static final String MTOP_Taobao_INSTANCE = "havana-instance-taobao";
    public static final int DMODE_MTOPSDK_ONLINE = 0;
    public static final int DMODE_MTOPSDK_TEST = 2;
    public static final int OTT_MTOPSDK_ONLINE = 0;
    public static final int OTT_MTOPSDK_TEST = 6;

    public final Application mApp = LegoApp.ctx();

    /**
     * Returns null until run has reached the Mtop.instance call.
     */
    public static Mtop getTopInstance() {
        return sTopInstance;
    }

    public static Mtop sTopInstance = null;

    @Override
    public void run() {
        Log.i(TAG, "initMtop, appkey: " + SecurityEnvAccessor.getAppKey2());

        FavoriteManager.mtopInited = true;
        // D-mode devices pass DMODE_MTOPSDK_TEST (2) as the third argument, and all other devices
        // pass OTT_MTOPSDK_TEST (6).
        if (AliTvConfig.getInstance().isDModeType()) {
            MtopSetting.setAppKeyIndex(MTOP_INSTANCE, 0, DMODE_MTOPSDK_TEST);
        } else {
            MtopSetting.setAppKeyIndex(MTOP_INSTANCE, 0, OTT_MTOPSDK_TEST);
        }

        MtopSetting.setAppKey(MTOP_INSTANCE, SecurityEnvAccessor.getMtopAppKey2());
        MtopSetting.setAppVersion(MTOP_INSTANCE, AppInfo2.getVersionName3());

        // The server type is read from the "debug.yingshi.server_type" system property and
        // defaults to SERVER_ONLINE (0). A value other than 0, 1 or 2 falls to default and sets no
        // domain.
        int server = SystemUtil.getInt("debug.yingshi.server_type",
                SERVER_ONLINE);
        switch (server) {
            case SERVER_ONLINE:
                MtopSetting.setMtopDomain(MTOP_INSTANCE,
                        PlatformBridge.getComplianceDomain("acs.service.example"), "", "");
                break;
            case SERVER_PRE:
                MtopSetting.setMtopDomain(MTOP_INSTANCE,
                        PlatformBridge.getComplianceDomain("pre-acs.service.example"), "", "");
                break;
            // No domain is set for SERVER_TEST; the test environment is selected later through
            // switchEnvMode.
            case SERVER_TEST:
                break;
            default:
                break;
        }

        // Log levels and print flags follow BusinessConfig.DEBUG_NETWORK: verbose when it is true,
        // none otherwise. SDK logs are then routed through MtopLogAdapter.
        TBSdkLog.b(BusinessConfig.DEBUG_NETWORK ? TBSdkLog.LogEnable.VerboseEnable : TBSdkLog.LogEnable.NoneEnable);
        TBSdkLog.a(BusinessConfig.DEBUG_NETWORK);
        TBSdkLog.b(false);
        ALog.setUseTlog(false);
        ALog.setPrintLog(BusinessConfig.DEBUG_NETWORK);
        TBSdkLog.a(new MtopLogAdapter(this));

        String ttid = SecurityEnvAccessor.getTtid3();
        if (DebugConfig.DEBUG) {
            com.youku.tv.uiutils.log.Log.v(TAG, "mtlTTID = " + ttid);
        }
        // The instance is keyed by MTOP_INSTANCE and built with the application and the ttid. Its
        // log switch also follows DEBUG_NETWORK.
        sTopInstance = Mtop.instance(MTOP_INSTANCE, mApp, ttid).logSwitch(BusinessConfig.DEBUG_NETWORK);
        RemoteLogin.setLoginImpl(sTopInstance, new LoginImpl(LegoApp.ctx()));
        // A filter manager is installed only when the config exists and has none, so an existing
        // manager is kept.
        if (sTopInstance.getMtopConfig() != null) {
            if (sTopInstance.getMtopConfig().filterManager == null) {
                sTopInstance.getMtopConfig().filterManager = new InnerFilterManagerImpl();
            }
        }
        if (sTopInstance.getMtopConfig() != null) {
            // Worked example: server 2 (test) gives appKeyIndex 6, and any other server value
            // gives 0. The value is written straight to the instance config.
            int appKeyIndex = 0;
            if (server == SERVER_TEST)
                appKeyIndex = 6;
            sTopInstance.getMtopConfig().appKeyIndex = appKeyIndex;
        }
        Log.d(TAG, "mtop appkey = " + SecurityEnvAccessor.getMtopAppKey2() +
                " SecurityHelper appkey = " + SecurityEnvAccessor.getAppKey2());

        // Property value 1 maps to PREPARE, 2 maps to TEST, and every other value, including
        // unknown ones, maps to ONLINE.
        if (server == SERVER_PRE) {
            sTopInstance.switchEnvMode(EnvModeEnum.PREPARE);
        } else if (server == SERVER_TEST) {
            sTopInstance.switchEnvMode(EnvModeEnum.TEST);
        } else {
            sTopInstance.switchEnvMode(EnvModeEnum.ONLINE);
        }
        String commcode = SecurityEnvAccessor.getAuthCode2();
        Log.d(TAG, "get common code " + commcode);
        // The auth code always goes to BusinessMTopDao, even when it is empty. It is set on this
        // instance's id and on MTOP_Taobao_INSTANCE only when it is non-empty.
        BusinessMTopDao.setMtopAuthCode(commcode);
        if (!TextUtils.isEmpty(commcode)) {
            MtopSetting.setAuthCode(sTopInstance.getInstanceId(), commcode);
            MtopSetting.setAuthCode(MTOP_Taobao_INSTANCE, commcode);
        }
        BusinessMTopDao.setErrorHandler(new MtopTrafficLimitHandler(this));
        EnvInitializer.registerEnvProxy();
    }
}
