/*
 * Copies build-environment values from AppEnvConfig into the shared AliTvConfig singleton and into
 * a DModeConfig factory record, then lets AliTvConfig initialise itself with the application.
 * run() keeps a fixed order: initConfig(), then a fresh assignment of app_packageName, then
 * init_AliTvConfig. This order fills every field before init_AliTvConfig is called.
 */
package dmode.config;

import android.text.TextUtils;
import android.util.Log;

import app.feature.dmode.DModeConfig;

import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

/**
 * 初始化配置的DMODE的配置的任务
 */
public class DModeConfigTask implements Runnable {

    public final HECinemaApplication application;

    public DModeConfigTask(HECinemaApplication application) {
        this.application = application;
    }

    /**
     * 初始化dmode的配置
     */
    public final void initConfig() {

        Log.e("asyn-init", "initDModeRelatedConfig");
        // isRemoteSo is always forced to false here, whatever AppEnvConfig holds.
        AliTvConfig.getInstance().isRemoteSo = false;

        AliTvConfig.getInstance().mbDModeType = com.yunos.tv.yingshi.boutique.AppEnvConfig.isRemoteSoEnabled;
        // deviceMode keeps its previous value when deviceModel is null or empty.
        if (!TextUtils.isEmpty(AppEnvConfig.deviceModel)) {
            AliTvConfig.getInstance().deviceMode = AppEnvConfig.deviceModel;
        }
        AliTvConfig.getInstance().setDomainLicense(AppEnvConfig.buildFlavor);
        AliTvConfig.getInstance().setAppScheme(AppEnvConfig.dmodeParam);
        AliTvConfig.getInstance().setNewactivityScheme(AppEnvConfig.accountScheme);
        AliTvConfig.getInstance().mDmodeParam = AppEnvConfig.appKey;
        AliTvConfig.getInstance().extParam = AppEnvConfig.mtlProductId;
        AliTvConfig.getInstance().mtl_productId = AppEnvConfig.mtlBuildId;
        // Assigns only when bootCfgSuffix is null or empty; run() then sets app_packageName from
        // the same field regardless.
        if (TextUtils.isEmpty(AppEnvConfig.bootCfgSuffix)) {
            AliTvConfig.getInstance().app_packageName = AppEnvConfig.bootCfgSuffix;
        }
        AliTvConfig.getInstance().isShowGuider = AppEnvConfig.isScreenPlayBackExit;
        AliTvConfig.getInstance().isUseUniversalSearch = AppEnvConfig.isOpenLive;
        AliTvConfig.getInstance().bDefaultPortraitTab = AppEnvConfig.isAccountServer;
        AliTvConfig.getInstance().usePlatform = AppEnvConfig.usePlatform;
        // The literal is the receiver of a case-insensitive comparison. For example, "Xiaomi"
        // gives true, and a null usePlatform gives false without throwing.
        AliTvConfig.getInstance().bIsXiaomiPlatform = "xiaomi".equalsIgnoreCase(AliTvConfig.getInstance().usePlatform);
        AliTvConfig.getInstance().isUseScreenPlayBackExit = AppEnvConfig.isPortraitTab;
        AliTvConfig.getInstance().isOpenDataPanel = AppEnvConfig.isUniversalSearch;
        // Fills an empty alimarketScheme from closeLiveScheme by writing back into AppEnvConfig.
        // For example, alimarketScheme "" and closeLiveScheme "2.1" make both version names below
        // "2.1".
        if (TextUtils.isEmpty(AppEnvConfig.alimarketScheme)) {
            AppEnvConfig.alimarketScheme = AppEnvConfig.closeLiveScheme;
        }
        if (!TextUtils.isEmpty(AppEnvConfig.appstoreScheme)) {
            // The cache entry is added only when appstoreScheme is non-empty.
            AliTvConfig.getInstance().appendCacheData("BuildConfig_CLOSELIVE", AppEnvConfig.appstoreScheme);
        }
        AliTvConfig.getInstance().baseVersionName = AppEnvConfig.alimarketScheme;
        AliTvConfig.getInstance().currentVersionName = AppEnvConfig.closeLiveScheme;
        Log.e("asyn-init", "initDModeRelatedConfig baseVersionName = " + AliTvConfig.getInstance().baseVersionName + " currentVersionName = " + AliTvConfig.getInstance().currentVersionName);

        AliTvConfig.getInstance().setOperatorChannel(AppEnvConfig.isMinAppPlugin);
        AliTvConfig.getInstance().setOperatorPid(AppEnvConfig.moduleConfig);
        AliTvConfig.getInstance().bootCfgSuffix = AppEnvConfig.thirdSdkScheme;
        AliTvConfig.getInstance().hasChildMode = AppEnvConfig.isLiteBuild;

        // The build flavor is the config type.
        DModeConfig modeConfig = new DModeConfig();
        // The factory record is built wholly from AppEnvConfig values and passed to AliTvConfig
        // together with the factory-mode flag.
        modeConfig.setName(AppEnvConfig.deviceParam);
        modeConfig.setUrl(AppEnvConfig.extParam);
        modeConfig.setToken(AppEnvConfig.dmodeParam);
        modeConfig.setDeviceId(AppEnvConfig.accountScheme);
        modeConfig.setType(AppEnvConfig.buildFlavor);
        modeConfig.setDebug(AppEnvConfig.enableSafeMode);
        modeConfig.setChannel(AppEnvConfig.operatorPid);
        modeConfig.setMac(AppEnvConfig.appScheme);
        AliTvConfig.getInstance().setAppFactoryInfo(modeConfig);
        AliTvConfig.getInstance().setAppFactoryMode(AppEnvConfig.isOperatorBuild);


    }

    @Override
    public void run() {

        initConfig();
        // Overrides whatever initConfig left, so app_packageName always ends equal to
        // bootCfgSuffix, even when that is empty.
        AliTvConfig.getInstance().app_packageName = AppEnvConfig.bootCfgSuffix;
        AliTvConfig.getInstance().init_AliTvConfig(application);
    }
}
