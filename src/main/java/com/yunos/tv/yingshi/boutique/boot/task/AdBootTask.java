/*
 * Handles a system broadcast passed in as an Intent: execute reads the action, records a BootType
 * in a static field and, for boot completion or screen-on, asks the interactive-ad service to
 * check its white list. Only boot completion also tries autoBootStartHome, which launches the home
 * page by URI when several conditions hold. bootType and the launch counter are static and shared
 * by every instance. bootType must be set before autoBootStartHome is called, because OTHER blocks
 * it.
 */
package com.yunos.tv.yingshi.boutique.boot.task;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import app.player.util.AppInfoPrefs;
import app.plugin.feature.animation.step.AnimationBase;
import app.startup.AppLaunchState;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.boutique.bundle.inavAd.InteractiveAdInitService;

import java.util.concurrent.ConcurrentHashMap;

public class AdBootTask extends AnimationBase.AnimationStep {

    public final Context context;

    public final Intent intent;

    /**
     * Keeps the last recorded broadcast type for the whole process; OTHER, the start value, makes
     * autoBootStartHome do nothing.
     */
    public static BootType bootType = BootType.OTHER;

    /**
     * Counts passes through the launch check in autoBootStartHome.
     */
    public static int appServiceFirstStart = 0;
    public enum BootType {

        /**
         * OTHER 其他
         * BOOT 开机广播
         * WIFI wifi状态变化广播
         * UNLOCK 解锁
         */
        OTHER(-1), BOOT(0), WIFI(1), UNLOCK(2);

        public final int type;

        BootType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public AdBootTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void execute() {
        /**
         * 接收系统广播处理
         */
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            Log.d("AdBootTask", "AutoBoot action=" + action);
            if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                // In this branch the action is SCREEN_ON, so bootLaunch is false and the service
                // receives "wake".
                boolean bootLaunch = action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED);
                handleAdTaskOnBoot(context, bootLaunch);

            } else if (action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                /**
                 * 开机启动主页
                 */
                bootType = BootType.BOOT;
                // bootType is set just above so the bootType != OTHER test in autoBootStartHome
                // can pass.
                autoBootStartHome();
                handleAdTaskOnBoot(context, true);

            } else if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                bootType = BootType.WIFI;
            } else if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(action)) { // 解锁广播
                bootType = BootType.UNLOCK;
            }

        }
    }

    /**
     * 限制拉起次数，避免多次拉起主页。
     */
    public final void autoBootStartHome() {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("AdBootTask", "AutoBoot, onStartCommand, initType = " + bootType + ", mAppServiceFirstStart = " + appServiceFirstStart);
        }

        // The tests short-circuit in order, so the counter is only incremented when the earlier
        // ones pass, and it is incremented even if isLaunchedBefore then rejects; values 0 to 9
        // pass, allowing at most ten launches per process.
        if (AliTvConfig.getInstance().isDModeType() && bootType != BootType.OTHER
            && (Integer)AppInfoPrefs.readValue("auto_boot_hit_white_list", Integer.class) == 1
            && (Integer)AppInfoPrefs.readValue("auto_boot_switch_state", Integer.class) == 1
            && appServiceFirstStart++ < 10
            && !AppLaunchState.isLaunchedBefore()) {

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AdBootTask", "AutoBoot, onStartCommand, to start yingshi_home by uri");
            }

            ActivityJumperUtils.startActivityByUri(context, "yunostv_yingshi://yingshi_home", new TBSInfo(),
                    true);
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AdBootTask", "AutoBoot, onStartCommand, finished starting yingshi_home by uri");
            }

            // Equals 1 only on the first pass to reach the launch, so the event is reported at
            // most once per process.
            if (appServiceFirstStart == 1) {
                reportAutoBootHome();
            }
        }
    }


    public final void reportAutoBootHome() {
        UTReporter.getGlobalInstance().reportCustomizedEvent("auto_boot_to_start_home", new ConcurrentHashMap<String, String>(),
                null, null);
    }

    public void handleAdTaskOnBoot(Context context, boolean bootLaunch) {
        // Exceptions from the ad service are printed so they don't escape execute.
        try {
            Log.d("AdBootTask", "AutoBoot handleAdTaskOnBoot=" + bootLaunch);
            InteractiveAdInitService.getInstance().checkAutoBootInWhiteList(bootLaunch ? "boot" : "wake");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
