/*
 * Boot task that initializes the Umeng SDK with the application context captured at construction,
 * then sets SDK logging. Logging is always on in debug builds; otherwise it follows the system
 * property debug.umsdk_log.config, which defaults to false.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.util.Log;

import app.appstart.booter.api.BootTask;

import com.umeng.commonsdk.UMConfigure;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.lego.LegoApp;

public class UmengSDKInitJob extends BootTask {
    public static final String TAG = "UmengSDKInitJob";
    public static final String appKey = "YOUR_UMENG_APP_KEY";
    public static final String TAG_DEBUG = "debug.umsdk_log.config";
    public final Application mApplication;

    public UmengSDKInitJob() {
        mApplication = LegoApp.ctx();
    }

    @Override
    public void run() {
        Log.d(TAG, "UmengSDKInitJob init");
        // Any Throwable from init or log setup is printed and swallowed, so the boot sequence
        // continues.
        try{
            UMConfigure.init(mApplication, appKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
            if(DebugConfig.DEBUG){
                UMConfigure.setLogEnabled(true);
                // Returning here skips the property lookup, so the property cannot turn logging
                // off in debug builds.
                return;
            }
            UMConfigure.setLogEnabled(SystemProperties.getBoolean(TAG_DEBUG, false));
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
