/*
 * Turns on logcat dumping for debug builds or dev mode and passes on the lite-mode flag. It then
 * starts device-level detection and SDK services in that order.
 */
package com.calbetra.boottask;

import app.device.performance.DeviceLevelCenter;
import app.env2.SdkBridge;
import app.appstart.booter.api.BootTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.appcfgs.Appcfgs;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.DeviceInfoUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

public class DeviceInfoInitJob extends BootTask {
    public static final String TAG = "DeviceInfoInitJob";

    /**
     * The cast runs when the job is constructed, so creating it fails with ClassCastException
     * unless the application is a HECinemaApplication.
     */
    public final HECinemaApplication mApplication = (HECinemaApplication) LegoApp.ctx();
        @Override
        public void run() {
        YLog.setEnableDumpLogcat(DebugConfig.DEBUG || Appcfgs.getInst().isDevMode());
        DeviceInfoUtils.setLiteMode(AppEnvConfig.isLiteMode);
        DeviceLevelCenter.startDeviceInit();
        SdkBridge.startServices();
    }
}
