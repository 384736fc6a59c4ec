/*
 * Connects activity page tracking to the MiStatInterface statistics SDK. init enables tracking
 * only when AliTvConfig's usePlatform equals "xiaomi" ignoring case. It then initializes the SDK
 * once and registers lifecycle callbacks. Those callbacks report page start on resume and page end
 * on pause through the shared instance. Each recording method does nothing until utInitialized is
 * true, and SDK exceptions are printed, not rethrown.
 */
package app.startup.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ut.mini.IUTPageTrack;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemUtil;

/**
 * 小米统计UT
 *
 */
public class XiaomiSdkManager {
    /**
     * App id and key passed, together with the channel id, to MiStatInterface.initialize.
     */
    public static final String CIBN_XIAOMI_APPID = "YOUR_XIAOMI_APP_ID";
    public static final String CIBN_XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Recomputed on every init call from the configured platform. The recording methods check
     * utInitialized, not this flag.
     */
    public boolean utEnabled = false;
    /**
     * Set only after initialize and getDeviceID both return without throwing. It gates every SDK
     * call and makes later init calls return early.
     */
    public boolean utInitialized = false;

    /**
     * Eagerly created shared instance that the lifecycle callbacks reach through getInstance().
     */
    public static XiaomiSdkManager instance = new XiaomiSdkManager();
    public static XiaomiSdkManager getInstance() {
        return instance;
    }

    /**
     * Static and created lazily by init, so later registrations reuse the same callbacks object.
     */
    public static XiaomiSdkManager.XiaomiActivityCallbacks callbacks;

    public void init(Application application, String channelID) {
        utEnabled = "xiaomi".equalsIgnoreCase(AliTvConfig.getInstance().usePlatform);
        if (utEnabled) {
            try {
                // After a successful first call, or with a null application, this return skips
                // callback registration, so a second init does not register the callbacks twice.
                if (utInitialized || application == null) {
                    Log.d("XiaomiSdkManager", "initXiaoMiSDK error  mIsXiaoMiUtInit:" + utInitialized + " app:" + application);
                    return;
                }
                if (DebugConfig.DEBUG) {
                    MiStatInterface.enableLog();
                }
                // If initialize or getDeviceID throws, utInitialized stays false and the catch
                // falls through to register the callbacks anyway. Their recordPage calls then do
                // nothing.
                MiStatInterface.initialize(application, CIBN_XIAOMI_APPID, CIBN_XIAOMI_APPKEY, channelID);
                String xiaomiDeviceId = MiStatInterface.getDeviceID(application);
                utInitialized = true;
                // enableRealtimeReport checks utInitialized, so it must run after the flag is set
                // above.
                if (SystemUtil.isUtRealTimeTurnOn()) {
                    enableRealtimeReport();
                }
                Log.d("XiaomiSdkManager", "initXiaoMiSDK xiaomiDeviceId :" + xiaomiDeviceId + " debug:" + DebugConfig.DEBUG
                        + " isUtRealTimeTurnOn:" + SystemUtil.isUtRealTimeTurnOn() + " usePlatform:" + AliTvConfig.getInstance().usePlatform);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callbacks == null) {
                callbacks = new XiaomiSdkManager.XiaomiActivityCallbacks();
            }
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        // Logged on every init call, whether or not tracking is enabled.
        YLog.d("XiaomiSdkManager", "initXiaoMiSDK  init app:" + application + " channel:" + channelID + " mIsXiaoMiUtInit:" + utInitialized
                + " m_IsXiaomiUtEnable:" + utEnabled + " usePlatform:" + AliTvConfig.getInstance().usePlatform);
    }

    public void recordPageEnd() {
        YLog.d("XiaomiSdkManager", "recordXiaomiPageEnd pageName:");
        try {
            if (utInitialized) {
                MiStatInterface.recordPageEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("XiaomiSdkManager", "recordXiaomiPageEnd:" + e.toString());
        }
    }

    public void enableRealtimeReport() {
        YLog.d("XiaomiSdkManager", "enableRealtimeReport mIsXiaoMiUtInit:" + utInitialized);
        try {
            if (utInitialized) {
                MiStatInterface.setUploadPolicy(0, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestId is the page name chosen by the resume callback.
     */
    public void recordPageStart(Context context, String requestId) {
        YLog.d("XiaomiSdkManager", "recordXiaomiPageStart pageName:" + requestId + " context:" + context + " mIsXiaoMiUtInit:" + utInitialized);
        try {
            if (utInitialized) {
                MiStatInterface.recordPageStart(context, requestId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("XiaomiSdkManager", "recordXiaomiPageStart:" + e.toString());
        }
    }

    /**
     * Maps onActivityResumed to recordPageStart and onActivityPaused to recordPageEnd. Every other
     * lifecycle event is ignored.
     */
    public static class XiaomiActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d("XiaomiSdkManager", "XiaomiSdkActivityLifecycleCallback onActivityPaused activity:" + activity);
            XiaomiSdkManager.getInstance().recordPageEnd();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d("XiaomiSdkManager", "XiaomiSdkActivityLifecycleCallback onActivityResumed activity:" + activity);
            // Example: an activity implementing IUTPageTrack reports its own getPageName(). Any
            // other activity reports the string getSimpleName returns for this callbacks class.
            // The default name is kept only when the activity is null.
            String pageName = "default_pagename";
            if (activity != null) {
                if (activity instanceof IUTPageTrack) {
                    pageName = ((IUTPageTrack) activity).getPageName();
                } else {
                    pageName = com.calbetra.agileplugin.redirect.Class.getSimpleName(XiaomiSdkManager.XiaomiActivityCallbacks.class);
                }
            }
            XiaomiSdkManager.getInstance().recordPageStart(activity, pageName);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }

}
