package com.yunos.tv.yingshi.boutique;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import app.appstart.AppStarter;
import app.appstart.booter.main.BooterImpl;
import app.lifecycle.ApplicationInitTask;

import com.calbetra.agileplugin.component.AgilePluginApplication;
import com.calbetra.firebrick.Firebrick;
import com.calbetra.firebrick.ProcessManager;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;
import com.youku.ott.ottarchsuite.sharelibs.OttArchSuitePublic;
import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.reporter.UXReporter;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.safemode.SafeModeHandler;

import dmode.config.DModeConfigTask;
import timing.StageTimer;

/**
 * Application of the app. When safe mode is on and Firebrick finds frequent crashes (or this is
 * a safe-mode, visible-hint or daemon process) the normal start is skipped. Otherwise, in the main
 * process, onCreate sets the app up on the main thread: the D-mode config from AppEnvConfig, the
 * arch suite, the UX monitors, the booter (whose app start group runs at once; the later groups
 * follow the first activity), then the init agent.
 */
public class HECinemaApplication extends AgilePluginApplication {
    public static final String TAG = "HECinemaApplication";

    /** Delay of the first-activity-ready group after the first activity is resumed. */
    public static final int READY_TASKS_DELAY = 1000;
    /** Delay of the idle tasks after the first-activity-ready group. */
    public static final int IDLE_TASKS_DELAY = 5000;

    /** Set from the start flags by ApplicationInitTask. */
    public static boolean isSafeModeChecked;
    /** Set when safe mode was left because multidex had not been installed. */
    public static boolean forceMultiDex;

    private static HECinemaApplication sInstance;
    private static Handler sMainHandler;
    private static Class<?> sAppClass;
    private static Object sAppObject;

    private long mCreateTime;
    private boolean mInSafeMode;

    public static HECinemaApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static String getAppPackage() {
        return sInstance == null ? null : sInstance.getPackageName();
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    /** Class of the init agent that ApplicationInitTask loads. */
    public static Class<?> getAppClass() {
        return sAppClass;
    }

    public static void setAppClass(Class<?> appClass) {
        sAppClass = appClass;
    }

    /** The init agent that ApplicationInitTask created. */
    public static Object getAppObject() {
        return sAppObject;
    }

    public static void setAppObject(Object appObject) {
        sAppObject = appObject;
    }

    /**
     * Whether multidex must be installed before the app code runs: only before Android 5.0, whose
     * runtime loads just the first dex file, or when forced.
     */
    public static boolean needsSyncMultiDex(Context ctx) {
        return forceMultiDex || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Time when the application was attached, in milliseconds. */
    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        // The plug-in runtime's application, which the bundles register their receivers and callbacks on.
        android.taobao.atlas.runtime.RuntimeVariables.androidApplication = this;
        mCreateTime = System.currentTimeMillis();
        // The launch stages are timed from here on (ApplicationInitTask marks draw and flush).
        StageTimer.instance = new StageTimer();
        StageTimer.instance.markPrepare();
        sMainHandler = new Handler(Looper.getMainLooper());
        if (AppEnvConfig.enableSafeMode) {
            mInSafeMode = Firebrick.trySafeMode(this, SafeModeHandler.getSafeModeChecker());
        }
        // After the safe-mode check, which may force multidex for this launch.
        if (needsSyncMultiDex(base)) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = ProcessManager.getProcessName(this);
        // A process whose name can't be read is taken for the main one.
        if (!mInSafeMode && (processName == null || processName.equals(getPackageName()))) {
            // The secondary dex files are in place (loaded by the runtime, or installed in
            // attachBaseContext), so the init runs at once rather than after an asynchronous
            // multidex install (MultidexInstallCallback).
            initOnMainThread();
        }
    }

    /**
     * Sets the app up on the main thread; runs once.
     */
    public static void initOnMainThread() {
        HECinemaApplication app = sInstance;
        if (app == null || AppStarter.started) {
            return;
        }
        Log.i(TAG, "initOnMainThread");
        new DModeConfigTask(app).run();

        OttArchSuitePublic.OttArchSuiteStartParams startParams = new OttArchSuitePublic.OttArchSuiteStartParams();
        startParams.mIsDevMode = AppEnvConfig.isDebugBuild;
        AppStarter.start(app, startParams);

        // The UX monitors (ANR, disk, image, memory) and their reporter, which the crash SDK's
        // boot task and UXMonitorInitJob use.
        if (AppEnvConfig.enableAnrMonitor) {
            UXMonitor.getInstance().init(app);
            UXReporter.getInstance().init(app);
        }

        BooterPublic.BooterParams booterParams = new BooterPublic.BooterParams();
        booterParams.mReadyTasksDelay = READY_TASKS_DELAY;
        booterParams.mIdleTasksDelay = IDLE_TASKS_DELAY;
        BooterImpl.create();
        BooterImpl.getInstance().init(booterParams);
        BooterImpl.getInstance().runAppStartGroup();

        new ApplicationInitTask().run();
    }

    /**
     * Applies the third-party platform of the build to the D-mode config, so that the platform
     * checks (such as the Xiaomi one) see it.
     */
    public void initThirdChannelConfig() {
        if (!TextUtils.isEmpty(AppEnvConfig.usePlatform)) {
            AliTvConfig.getInstance().usePlatform = AppEnvConfig.usePlatform;
        }
        AliTvConfig.getInstance().bIsXiaomiPlatform = "xiaomi".equalsIgnoreCase(AliTvConfig.getInstance().usePlatform);
    }
}
