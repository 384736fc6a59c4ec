/*
 * Boot task that configures and starts the OTT player through OTTPlayerProxy. run sets
 * DmodeState.initialized, times initOTTPlayerSdk with TimeLogFree and catches any Throwable, so
 * run itself never throws. initOTTPlayerSdk first applies player shared prefs and the business
 * callback. It then builds an OTTPlayerConfig, gives the proxy an Mtop instance and initialises
 * it. After that it attaches the token and settings callbacks and the player type. Last, it copies
 * Orange config properties into CloudConfigProxy.
 */
package com.yunos.tv.edu.boottask;

import android.app.Application;
import android.util.Log;

import app.account.AppInfo2;
import app.appstart.booter.api.BootTask;
import child.lifecycle.AppConfig;
import app.core.context.AppContext;
import app.feature.dmode.DmodeState;
import app.boot.tasks.PlayerBizCallback;
import app.boot.tasks.PlayerInitListener;
import app.boot.tasks.PlayerTokenCallback;
import app.boot.tasks.PlayerSettingCallback;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.lego.LegoApp;
import com.yunos.tv.perf.TimeLogFree;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.config.OTTPlayerConfig;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.SystemProUtils;

import mtopsdk.mtop.intf.Mtop;

public class PlayerSDKInitJob extends BootTask {
    public static final String TAG = "PlayerSDKInitJob";
    public static final String CCODE_CIBN = "0103010243";
    public static final String CCODE_HUASHU = "0103010203";

    /**
     * Read from LegoApp.ctx() when the job object is built, not when run executes.
     */
    public final Application mApplication = LegoApp.ctx();

    public PlayerSDKInitJob() {
        super();
    }

    @Override
    public void run() {
        // Set before the try block, so it is true even when the SDK init below fails.
        DmodeState.initialized = true;
        try {
            TimeLogFree tlf = new TimeLogFree("Init", "youku sdk init");
            if(LogProviderProxy.isLoggable(Log.INFO)){
                LogProviderProxy.i("Init", "---------------_Start Youku SDK INIT");
            }
            tlf.addSplit("Youku SDK Start");
            initOTTPlayerSdk(mApplication);
            tlf.addSplit("Youku SDK End");
            tlf.dumpToLog();
        }catch (Throwable e) {
            e.printStackTrace();
        }


    }

    public static void initOTTPlayerSdk(Application application) {
        BusinessConfig.applyPlayerRelatedSharePrefs();
        OTTPlayerProxy.getInstance().setBizCallback(
                new PlayerBizCallback());

        // Stays 1 when the license text is not an integer. For example, null, "" or "abc" all
        // leave license at 1, while "3" gives 3.
        int license = 1;
        try {
            license = Integer.parseInt(SystemProUtils.getLicense());
        } catch (Exception e) {
        }

        OTTPlayerConfig cfg = new OTTPlayerConfig();
        cfg.isDebug = AppConfig.debug;
        cfg.serverType = 0;
        cfg.license = license;

        // Only two channel codes are used: CCODE_CIBN when AliTvConfig reports a CIBN license, and
        // CCODE_HUASHU for every other case.
        cfg.ccode = AliTvConfig.getInstance().isCIBNLicense()
                ? CCODE_CIBN
                : CCODE_HUASHU;


        cfg.appId = AppInfo2.getAppKey() + "@android";
        // Smooth definition switching is off for CIBN builds and on for all others.
        cfg.isDefinitionSmoothSwitch = !AppInfo2.isCibnBuild();
		cfg.isOpenP2P = true;
        cfg.authCode = "mwua";
        cfg.pid = AppInfo2.getYoukuPid();
        cfg.drmAuthCode = "";
        cfg.isNeedWsg =false;
        cfg.isNeedConfigCenter = false;

        // The Mtop instance is handed to the proxy before init. The token and settings callbacks
        // and the player type are set only after init returns.
        OTTPlayerProxy.getInstance().setMTopInstance(Mtop.instance("INNER", AppContext.getContext(), AppInfo2.getFullTtid()), AppInfo2.getAppKey(), "");
        OTTPlayerProxy.getInstance().init(application,
                cfg, false, new PlayerInitListener());
        OTTPlayerProxy.getInstance().setTokenCallback(new PlayerTokenCallback());
        OTTPlayerProxy.getInstance().setUserSettingCallback(
                new PlayerSettingCallback());
        // The stored DNA player type value is mapped through PlayerType.getPlayerType before it is
        // applied.
        PlayerType playerType = PlayerType.getPlayerType(BusinessConfig
                .getDNAPlayerType());
        OTTPlayerProxy.getInstance().setPlayerType(playerType);

        // Any failure while copying Orange properties is swallowed. CloudConfig then lacks those
        // properties, but the player init above is unaffected.
        try {
            // 将 Orange 中的自定义配置项透传给 CloudConfig
            CloudConfigProxy.getInstance().addPropertys(
                    OrangeConfig.getInstance().getConfigProperties());

        } catch (Throwable e) {
        }
    }
}
