/*
 * Boot task that turns the recorded boot type into a parameter for the interactive-ad whitelist
 * check, initializes the lifecycle manager with the app context, and then reports the boot type as
 * a custom analytics event.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.yingshi.core.system.lifecycle.LifecycleManager;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.boot.task.AdBootTask;
import com.yunos.tv.yingshi.boutique.bundle.inavAd.InteractiveAdInitService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 初始化互动广告插件服务
 */
public class InteractiveAdInitJob extends BootTask {

    private void utReportOnAppStartupType(AdBootTask.BootType bootType){
        // String concatenation stores the boot type as text, so a null type is sent as "null".
        ConcurrentHashMap<String, String> bootMap = new ConcurrentHashMap<String,String>();
        MapUtils.putValue(bootMap, "boot_type", "" + bootType);
        UTReporter.getGlobalInstance().reportCustomizedEvent("statistics_for_app_boot_type",bootMap,null,null);
    }

    @Override
    public void run() {
        String tag="InteractiveAdInitJob";
        YLog.i(tag, "InteractiveAdInitJob run");
        // BOOT becomes "boot", WIFI becomes "wifi", and any other type, null included, stays
        // "init".
        String params = "init";
        if (AdBootTask.bootType == AdBootTask.BootType.BOOT) {//开机启动
            params = "boot";
        } else if (AdBootTask.bootType == AdBootTask.BootType.WIFI) {//wifi连接后启动
            params = "wifi";
        }
        InteractiveAdInitService.getInstance().checkAutoBootInWhiteList(params);
        LifecycleManager.getInstance().init(LegoApp.ctx());
        //应用启动类型上报
        utReportOnAppStartupType(AdBootTask.bootType);
        YLog.i(tag,"InteractiveAdInitJob run end");
    }
}
