/*
 * Boot task that sets up networking, remote config, player and feature flags at startup in one
 * fixed order. It keeps the application from LegoApp and one config listener, both created in the
 * constructor. run first adjusts cookies and network service settings. It then registers for and
 * reads remote config and copies its properties into the cloud player config, all inside a catch
 * that swallows any failure so the later steps still run. Last, it sets dispatch hosts and DNS
 * order, settles the box type, toggles IoT flags, picks the player type and initializes the
 * player.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.util.Log;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.strategy.dispatch.DispatchConstants;

import anetwork.channel.config.NetworkConfigCenter;

import app.boot.init.BundleInstallReminder;
import app.boot.init.ComplianceCallback;
import app.boot.init.TlogConfigListener;
import app.appstart.booter.api.BootTask;
import app.player.init.PlayerInitializer;
import core.player.feature.dns.config.DnsSwitch;
import app.play.PlayGlobal;
import app.settings.ConfigCallback;
import app.env2.PlatformBridge;
import app.env2.SdkBridge;

import com.calbetra.firebrick.DeviceWhiteList;
import com.taobao.accs.client.GlobalConfig;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ProcUtil;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.common.Config;
import com.yunos.lego.LegoApp;
import com.yunos.tv.bean.AppKeyType;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.config.UserConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.media.MediaPlayer;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * 初始化类配置参数
 */
public class GlobalConfigInitJob extends BootTask {
    /**
     * Taken from LegoApp at construction; run derives its application context from it and passes
     * it to config, ability-adapter and player setup.
     */
    public final Application mApplication;
    public final ConfigCallback mConfigUpdateListener;

    public GlobalConfigInitJob() {
        mApplication = LegoApp.ctx();
        // Built once with a reference to this job and registered with remote config during run.
        mConfigUpdateListener = new TlogConfigListener(this);
    }

    @Override
    public void run() {
        // Models in the disable-cookie set get cookies turned off; the null check keeps
        // Build.MODEL from reaching the lookup when it is absent.
        if (Build.MODEL != null && DeviceWhiteList.disableCookieModels.contains(Build.MODEL)) {
            GlobalConfig.enableCookie = false;
        }
        Context appContext = mApplication.getApplicationContext();
        NetworkConfigCenter.setServiceBindWaitTime(0);
        GlobalAppRuntimeInfo.setCurrentProcess(ProcUtil.getMyProcName());
        // for plugin
        if (AppEnvConfig.enablePluginSupport) {
            RuntimeVariables.sReminder = new BundleInstallReminder(this);
        }
        // Any throwable from platform or config setup is swallowed, so the dispatch, DNS and
        // player steps below still run.
        try {
            PlatformBridge.initPlatform(appContext);
            OrangeConfig.getInstance().registerConfigUpdateListener(mConfigUpdateListener);
            // Config is read after the listener is registered and before the next line copies its
            // properties, so the cloud config gets the values just read.
            OrangeConfig.getInstance().readConfig(mApplication);
            CloudConfigProxy.getInstance().addPropertys(OrangeConfig.getInstance().getConfigProperties());
            if(LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("GlobalConfigInitJob", "call OTTPlayer.setComplianceCallback");
            }
            OTTPlayerProxy.getInstance().setComplianceCallback(new ComplianceCallback(this));
        } catch (Throwable e) {
            //ignor
        }

        // Three dispatch hosts are set, and only the first depends on the license check; the
        // fixed-IP table below has three rows to match, the last one null.
        DispatchConstants.setAmdcServerDomain(new String[]{LicenseProxy.getProxy().isCIBNLicense() ? "dispatch.licensee-one.example" : "dispatch.licensee-two.example", "dispatch-pre.video.example", "dispatch.staging.example"});
        DispatchConstants.setAmdcServerFixIp(new String[][]{
                new String[]{"203.0.113.10", "203.0.113.11"},
                new String[]{"203.0.113.12"},
                null});
        // Remote int flag with default 0; only the value 1 turns AMDC-first on, so 0, 2 or any
        // other number leaves it off.
        int useAmdcFirst = ConfigProxy.getProxy().getIntValue("okhttp_amdc_first", 0);
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("GlobalConfigInitJob", "useAmdcFirst=" + useAmdcFirst);
        }
        DnsSwitch.getInstance().setAmdcFirst(useAmdcFirst == 1);

        /**
         * d模式播放器不使用 快照缓存
         */
        if (AliTvConfig.getInstance().isDModeType()) {
            // In D mode, snapshot cache is switched off except for the Taitan type and the kids
            // app, which keep the current setting.
            if (!AliTvConfig.getInstance().isTaitanType() && !AliTvConfig.getInstance().isKidsApp()) {
                PlayGlobal.useSnapshotCache = false;
            }
            // Setting OTT here, before the box type is read below, makes every D-mode build take
            // the OTT branch later and use the system player.
            BusinessConfig.setBoxType(AppKeyType.OTT);
        }

        // Read after the possible D-mode override above, so the player-type choice below sees the
        // final value.
        AppKeyType boxType = BusinessConfig.getBoxType();
        //停掉tplusui项目中的Service
        SdkBridge.stopServices();
        BusinessConfig.setAbilityAdapter(OTTPlayerProxy.getInstance().getAbilityAdapter(mApplication));

        // IoT and smart-home are enabled only for the Taitan type outside lite mode; every other
        // case sets both to false explicitly.
        if (AliTvConfig.getInstance().isTaitanType() && !AppEnvConfig.isLiteMode) {
            Config.ENABLE_IOT = true;
            Config.ENABLE_SMART_HOME = true;
        } else {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("GlobalConfigInitJob", "disable iot and smart home");
            }
            Config.ENABLE_IOT = false;
            Config.ENABLE_SMART_HOME = false;
        }
        // DVB and OTT boxes are forced to the system player index; other box types keep whatever
        // player_type already holds.
        if (boxType == AppKeyType.DVB || boxType == AppKeyType.OTT) {
            UserConfig.player_type = MediaPlayer.Type.SYSTEM_PLAYER.getIndex();
        }
        // Player setup runs last, after the compliance callback, ability adapter and player type
        // have all been set.
        PlayerInitializer.init(mApplication);
    }
}
