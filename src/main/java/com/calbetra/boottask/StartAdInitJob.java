/*
 * Requests boot ads from the ad SDK with the device pid and license. It then settles
 * Config.ENABLE_START_AD and ENABLE_AD_TIME_LIMIT from home-shell and D-mode checks, lite mode,
 * system properties and orange config. The start ad is preloaded only on an app start whose boot
 * target is home. The flags are settled before the final check reads them.
 */
package com.calbetra.boottask;

import android.util.Log;

import app.boot.init.AdRtInfoGetter;
import app.ad.fetch.StartAdLoader;
import app.appstart.booter.api.BootTask;
import app.core.ad.AdSdkManager;
import app.env2.SecurityEnvAccessor;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.api.BooterApiBu;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.UIKitConfig;
import com.youku.xadsdk.ShuYuAdSdkConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * 开机广告。
 */
public class StartAdInitJob extends BootTask {
    @Override
    public void run() {
        // Stays 1 when the license string cannot be parsed; Integer.parseInt throws for null too.
        int license = 1;
        try{
            license = Integer.parseInt(SecurityEnvAccessor.getLicense2());
        }catch (Exception e){}
        String pid =  SecurityEnvAccessor.getPid2();
        Log.v(TAG, " pid = " + pid + " license = " + license);
        ShuYuAdSdkConfig adConfig = new ShuYuAdSdkConfig();
        adConfig.setAppPid(pid);
        adConfig.setLicense(license);
        // The ad request goes out before the enable flag is worked out, so it is made even when
        // start ads end up disabled.
        AdSdkManager.getInstance().requestAd(LegoApp.ctx(),adConfig,new AdRtInfoGetter(this));
        // Later steps override earlier ones. Example: in home shell this sets false, but outside
        // lite mode debug.start.ad "1" sets it back to true. In lite mode it is always false.
        if(UIKitConfig.isHomeShell() || !AliTvConfig.getInstance().isDModeType()){
            Config.ENABLE_START_AD = false;
        }
        if (AppEnvConfig.isLiteMode) {
            Config.ENABLE_START_AD = false;
        } else {
            String adSwitch = SystemProUtils.getSystemProperties("debug.start.ad");
            if ("0".equals(adSwitch)) {
                Config.ENABLE_START_AD = false;
            } else if ("1".equals(adSwitch)) {
                Config.ENABLE_START_AD = true;
            }
        }
        if (Config.ENABLE_START_AD) {
            // the ad time limit switch comes from the orange config
            Config.ENABLE_AD_TIME_LIMIT = "1".equals(
                    OrangeConfig.getInstance().getOrangeConfValue(
                            "yingshi_startad_time_limit", "0"));
            // Only debug builds honour debug.ad.time=0 to turn the limit off.
            if (DebugConfig.DEBUG) {
                if ("0".equals(SystemProUtils.getSystemProperties("debug.ad.time"))) {
                    Config.ENABLE_AD_TIME_LIMIT = false;
                }
            }
        }
        String bootTarget = BooterApiBu.api().booter().getBootTarget();
        LogEx.i(TAG, "bootTarget: " + bootTarget);
        // The loader is initialized only when the booter stat is APP_START, the target is "home"
        // in any case, and start ads are enabled.
        if (BooterApiBu.api().booter().getStat() == BooterPublic.BooterStat.APP_START && bootTarget.equalsIgnoreCase("home") && Config.ENABLE_START_AD) {
            StartAdLoader.init(LegoApp.ctx());
            LogEx.i(TAG, "has ad info: " + StartAdLoader.isAdReady());
        }
    }
    public static final String TAG = "StartAdInitJob";
}
