/*
 * Initializes the OTT player SDK once per process as a boot task. run() checks and sets the static
 * hasInited flag, marks DmodeState as initialized, then times initOTTPlayerSdk with TimeLogFree
 * and swallows any Throwable so the boot continues. initOTTPlayerSdk reads remote config, security
 * values and device state into an OTTPlayerConfig, and registers the biz callback and MTop
 * instance before calling OTTPlayerProxy.init. After init it attaches the token, user-setting,
 * player-type, cloud-config, UT property and UT handler settings. setDefinitionSmoothSwitch forces
 * smooth definition switching off in lite mode.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.text.TextUtils;

import app.appstart.booter.api.BootTask;
import app.boot.init.PlayerBizCallback;
import app.boot.init.PlayerInitListener;
import app.boot.init.PlayerTypeCallback;
import app.boot.init.SessionTokenCallback;
import app.env2.SecurityEnvAccessor;
import app.feature.dmode.DmodeState;
import app.startup2.ut.UtHandlerHolder;

import com.calbetra.ottsdkwrapper.PLg;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.ott.live.PlayerCommon;
import com.youku.tv.uiutils.log.Log;
import com.yunos.lego.LegoApp;
import com.yunos.tv.perf.TimeLogFree;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.DebugConfig;
import com.yunos.tv.common.utils.MobileInfo;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.config.OTTPlayerConfig;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.SystemUtil;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import java.util.HashMap;

public class PlayerSDKInitJob extends BootTask {
    public static final String TAG = "PlayerSDKInitJob";

    /**
     * Static, so every instance shares it; once the first run() sets it, later runs in the same
     * process return at once.
     */
    public static boolean hasInited = false;
    public final Application mApplication;

    public PlayerSDKInitJob() {
        mApplication = LegoApp.ctx();
    }

    public static void initOTTPlayerSdk(Application application) {
        BusinessConfig.applyPlayerRelatedSharePrefs();
        // The biz callback and the common callback are registered before OTTPlayerProxy.init
        // further down.
        OTTPlayerProxy.getInstance().setBizCallback(new PlayerBizCallback(application));
        try {
            // A failure here is printed and ignored, so the rest of the setup still runs.
            OTTPlayerProxy.getInstance().addCommonBizCallback(0, new PlayerCommon());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String cCode = SecurityEnvAccessor.getCCode2();
        String openP2p = ConfigProxy.getProxy().getValue("yingshi_open_p2p", "false");
        // Memory threshold in bytes; the default string ends in "L", which Long.parseLong rejects,
        // so with no configured value enoughMemory is false.
        String p2pMemSize = ConfigProxy.getProxy().getValue("yingshi_open_p2p_mem_size", "805306368L");
        boolean enoughMemory;
        String str = "yingshi_open_pcdn";
        String openPcdn = ConfigProxy.getProxy().getValue(str, "false");
        // enoughMemory is true only when total memory reaches a parseable threshold; empty or malformed
        // values leave it false.
        if (!TextUtils.isEmpty(p2pMemSize)) {
            try {
                enoughMemory = MobileInfo.getTotalMemory() >= Long.parseLong(p2pMemSize);
            } catch (Exception unused) {
                enoughMemory = false;
            }
        } else {
            enoughMemory = false;
        }
        BusinessConfig.isPerformanceMode();
        // The computed value, true only when the p2p or pcdn switch is "true" (any case) and
        // memory is enough, is handed to the local debug switch lookup with its key; e.g. openP2p
        // "TRUE", openPcdn "false" and enoughMemory true give true.
        boolean isOpenP2P = DebugConfig.getLocalDebugSwitch("debug.ottsdk.p2p", ("true".equalsIgnoreCase(openP2p) || "true".equalsIgnoreCase(openPcdn)) && enoughMemory);
        // Stays 1 when the license string is null, empty or not an integer, because the parse
        // failure is swallowed.
        int license = 1;
        try {
            license = Integer.parseInt(SecurityEnvAccessor.getLicense2());
        } catch (Exception unused2) {
        }
        OTTPlayerConfig playerConfig = new OTTPlayerConfig();
        playerConfig.isDebug = SystemUtil.getDebug();
        playerConfig.serverType = BusinessConfig.SERVER_TYPE;
        playerConfig.license = license;
        playerConfig.ccode = cCode;
        // Requests smooth switching off in D-mode and on otherwise; setDefinitionSmoothSwitch
        // turns either request into false in lite mode.
        if (AliTvConfig.getInstance().isDModeType()) {
            playerConfig.isDefinitionSmoothSwitch = setDefinitionSmoothSwitch(false);
        } else {
            playerConfig.isDefinitionSmoothSwitch = setDefinitionSmoothSwitch(true);
        }
        playerConfig.accsAppKey = SecurityEnvAccessor.getAppKey2();
        playerConfig.appId = BusinessConfig.getAppId();
        // For this one package name, smooth switching is requested again even in D-mode, still
        // subject to the lite-mode override.
        if ("com.youku.taitan.tv".equalsIgnoreCase(application.getPackageName())) {
            playerConfig.isDefinitionSmoothSwitch = setDefinitionSmoothSwitch(true);
        }
        playerConfig.isOpenP2P = isOpenP2P;
        playerConfig.authCode = SecurityEnvAccessor.getMwuaAuthCode2();
        playerConfig.drmAuthCode = SecurityEnvAccessor.getDrmAuthCode2();
        playerConfig.pid = SecurityEnvAccessor.getPid2();
        playerConfig.isNeedWsg = false;
        playerConfig.isNeedConfigCenter = false;
        String asyncStopValue = ConfigProxy.getProxy().getValue("yingshi_enable_async_stop", "");
        // Only a value equal to "true" ignoring case enables async stop; empty, "false" or any
        // other text leaves it off.
        boolean enableAsyncStop = false;
        if (!TextUtils.isEmpty(asyncStopValue)) {
            if ("true".equalsIgnoreCase(asyncStopValue)) {
                enableAsyncStop = true;
            } else if ("false".equalsIgnoreCase(asyncStopValue)) {
                enableAsyncStop = false;
            }
        }
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "enableAsyncStop " + enableAsyncStop + " stAsyncStop=" + asyncStopValue);
        }
        // When enabled, sets the retry time to 8000 and turns async stop on; otherwise both keep
        // the OTTPlayerConfig defaults.
        if (enableAsyncStop) {
            playerConfig.asyncStopRetryTime = 8000;
            playerConfig.enableAsyncStop = true;
        }
        // Merge URLs are disabled when the remote value is "1" (also the default when unset) and
        // the device level is at most 1; e.g. level 2 keeps them enabled.
        if ("1".equalsIgnoreCase(OrangeConfig.getInstance().getOrangeConfValue("disable_merge_url", "1")) && PerformanceEnvProxy.getProxy().getDeviceLevel() <= 1) {
            playerConfig.isDisableMergeUrl = true;
        }
        playerConfig.liveCcode = "live01040101";
        if (BusinessConfig.isShortMode) {
            playerConfig.isDisableSurfaceBlack = true;
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "shortMode keep player proxy");
            }
        }
        int netSpeedSetting = BusinessConfig.getNetSpeedSetting();
        // Only net speed settings 0 and 2 leave the TS proxy and PCDN flags at their config
        // defaults; e.g. a setting of 1 switches both off.
        if (!(netSpeedSetting == 0|| netSpeedSetting == 2)) {
            playerConfig.enableTsProxy = false;
            playerConfig.enablePcdn = false;
        }
        playerConfig.mtopAuthCode = BusinessMTopDao.getMtopAuthCode();
        // When ads are closed, adShowType becomes 1; otherwise the config default stays.
        if (AliTvConfig.getInstance().isCloseAd()) {
            playerConfig.adShowType = 1;
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "initOTTPlayerSdk isOperatorChannel adShowType");
            }
        }

        // Debug builds only; appKey is printed as the config holds it, since this method never
        // assigns it.
        if (com.youku.tv.uiutils.DebugConfig.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append(" ccode = ");
            sb.append(cCode);
            sb.append(" accsAppKey = ");
            sb.append(playerConfig.accsAppKey);
            sb.append(" appKey = ");
            sb.append(playerConfig.appKey);
            sb.append(" pid = ");
            sb.append(playerConfig.pid);
            sb.append(" appId = ");
            sb.append(playerConfig.appId);
            sb.append(" mtopAppkey = ");
            sb.append(SecurityEnvAccessor.getMtopAppKey2());
            Log.v(TAG, sb.toString());
        }
        // The MTop object, its key and the auth code are handed over before init.
        OTTPlayerProxy.getInstance().setMTopInstance(BusinessMTopDao.getMtopObj(), SecurityEnvAccessor.getMtopAppKey2(), SecurityEnvAccessor.getAuthCode2());
        // init runs only after every config field above is set; the token callback, user-setting
        // callback and player type are applied after it.
        OTTPlayerProxy.getInstance().init(application, playerConfig, false, new PlayerInitListener());
        OTTPlayerProxy.getInstance().setTokenCallback(new SessionTokenCallback());
        OTTPlayerProxy.getInstance().setUserSettingCallback(new PlayerTypeCallback());
        // Maps the stored DNA player type setting to a PlayerType.
        PlayerType playerType = PlayerType.getPlayerType(BusinessConfig.getDNAPlayerType());
        OTTPlayerProxy.getInstance().setPlayerType(playerType);

        try {
            // Any failure while passing remote config properties to the cloud config is swallowed.
            CloudConfigProxy.getInstance().addPropertys(OrangeConfig.getInstance().getConfigProperties());
        } catch (Throwable th2) {
        }

        String appKey = SecurityEnvAccessor.getAppKey2();
        String dvc_type;
        // Picks a device-type label for UT statistics from the app key; a key outside the listed
        // ones gets "ott app".
        if ("YOUR_BOX_APP_KEY_1".equals(appKey) || "YOUR_BOX_APP_KEY_2".equals(appKey)) {
            dvc_type = "魔盒";
        } else if ("YOUR_ALLIANCE_APP_KEY_1".equals(appKey) || "YOUR_ALLIANCE_APP_KEY_2".equals(appKey)) {
            dvc_type = "联盟";
        } else if ("YOUR_ALL_IN_ONE_APP_KEY".equals(appKey)) {
            dvc_type = "一体机";
        } else {
            dvc_type = "ott app";
        }
        HashMap<String, String> proxy = new HashMap<>();
        proxy.put("dvc_type", dvc_type);
        // Adds dvc_type as a public UT property on the player proxy.
        OTTPlayerProxy.getInstance().addPublicUTProp(proxy);

        // In debug builds TS logging is turned off unless DEBUG_TSPROXY is set; other builds leave
        // PLg.ENABLE_TS_LOG unchanged.
        if (com.youku.tv.uiutils.DebugConfig.DEBUG && !BusinessConfig.DEBUG_TSPROXY) {
            PLg.ENABLE_TS_LOG = false;
        }

        android.util.Log.d(TAG, "player init success");
        // The UT handler is attached only when a holder instance exists.
        if (UtHandlerHolder.getInstance() != null) {
            OTTPlayerProxy.getInstance().setUtHandler(UtHandlerHolder.getInstance().getUtHandler());
        }
    }

    public void joinTask() {

    }

    @Override
    public void run() {
        YLog.i(TAG, "hasInited=" + hasInited);
        if (hasInited) {
            return;
        }
        // Set before the init attempt, so a run whose init throws still counts as done and is not
        // retried.
        hasInited = true;
        DmodeState.initialized = true;
        try {
            // The splits bracket initOTTPlayerSdk and the timing is dumped to the log; a Throwable
            // anywhere in this block is printed and swallowed, so run() returns normally.
            TimeLogFree timeLogFree = new TimeLogFree("Init", "youku sdk init");
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i("Init", "---------------_Start Youku SDK INIT");
            }
            timeLogFree.addSplit("Youku SDK Start");
            initOTTPlayerSdk(this.mApplication);
            timeLogFree.addSplit("Youku SDK End");
            timeLogFree.dumpToLog();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns flag unless lite mode is on, where it always returns false; e.g. (true, lite mode)
     * gives false.
     */
    public static boolean setDefinitionSmoothSwitch(boolean flag) {
        if (AppEnvConfig.isLiteMode) {
            return false;
        }
        return flag;
    }

    /**
     * Reports YunOS when any of three system properties match: yunosflag "1", hardware "yunos", or
     * a chip value other than its default "tvtaobaonochip", so an unset chip property does not
     * count.
     */
    public static boolean isYunOS() {

        String sysFlag = SystemProp.get("persist.sys.yunosflag", "");
        if ("1".equals(sysFlag)) {
            return true;
        }

        String hardWare = SystemProp.get("ro.yunos.hardware", "");
        if ("yunos".equals(hardWare)) {
            return true;
        }

        String chip = SystemProp.get("ro.yunos.product.chip", "tvtaobaonochip");
        if (!"tvtaobaonochip".equals(chip)) {
            return true;
        }

        return false;
    }
}
