/*
 * Boot task that starts performance monitoring in two stages that share the same app key, version
 * and channel. The APM manager is initialized first. A second initiator then receives a map of
 * identifiers and feature switches, after which four activity class names are registered as
 * agents. The timing covers both stages and is logged only in debug builds.
 */
package com.calbetra.boottask;

import app.analytics.apm.core.ApmManager;
import app.appstart.booter.api.BootTask;
import app.perf.monitor.impl.data.activity.ActivityAgentRegistry;
import app.perf.monitor.impl.logger.ApmLogger;
import app.env2.AppInfo2;
import app.env2.SecurityEnvAccessor;

import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;

public class ApmInitJob extends BootTask {

    public static final String TAG = "ApmInitJob";

    @Override
    public void run() {
        final long start = System.currentTimeMillis();
        String appKey = SecurityEnvAccessor.getAppKey2();
        String versionName = AppInfo2.getVersionName3();
        String channelID = SecurityEnvAccessor.getChannelId2();
        if (DebugConfig.DEBUG) {
            Log.v(TAG, " appKey = " + appKey + " channelID = " + channelID);
        }
        /**
         * 初始化APM
         */
        ApmManager.getInstance().init(OneService.getApplication(),
               appKey + "@android"                 , // appName
                appKey             , // onlineAppKey
                versionName                             , // appVersion
                channelID             , // ttid
                ""
        );


        // The identifiers repeat the values passed to ApmManager, plus the device id, the package
        // name as the process, and the product id as the channel.
        HashMap<String, Object> otherAPMInfo = new HashMap<>();
        otherAPMInfo.put("deviceId",
                SupportApiBu.api().ut().utdid());

        otherAPMInfo.put("onlineAppKey",
                appKey);

        otherAPMInfo.put("appVersion",
                versionName);
        otherAPMInfo.put("process",
                OneService.getApplication().getPackageName()); // 进程名

        otherAPMInfo.put("ttid",
                channelID); // 渠道号
        otherAPMInfo.put("channel",
                SecurityEnvAccessor.getPid2()); // 产品号

        // All optional monitoring features are turned off.
        otherAPMInfo.put("needUCWebView", false); // 是否启用ucWebView
        otherAPMInfo.put("needNetworkCount", false);//是否启用网络流量监控
        otherAPMInfo.put("needFullTrace", false);
        otherAPMInfo.put("needDataHub", false);
        otherAPMInfo.put("needWrite2TLog", false);
        ApmLogger.setDebugEnabled(DebugConfig.DEBUG);

        /**
         * 调用此方法进行初始化
         */
        try {
            new OtherAppApmInitiator().init(OneService.getApplication(), otherAPMInfo);
            // The registrations run only if the initiator returns normally; a throw skips all four
            // and is logged.
            ActivityAgentRegistry.registerAgent("android.activity.agent.CommonActivityAgent");
            ActivityAgentRegistry.registerAgent("android.activity.agent.HomeActivityAgent");
            ActivityAgentRegistry.registerAgent("android.activity.agent.YingshiDetailActivityAgent");
            ActivityAgentRegistry.registerAgent("com.youku.child.tv.app.activity.ChildWelcomeActivity");
        } catch (Throwable t) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "init error!", t);
            }
        }
        if (DebugConfig.DEBUG) {
            // Cost is measured from the start of run, so it covers both initializations.
            final long cost = System.currentTimeMillis() - start;
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "appKey=" + appKey + " channel=" + channelID + " versionName=" + versionName);
            }
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "InitApm cost=" + cost);
            }

        }
    }
}
