/*
 * Holds the state shared by the life cycle pieces it creates (callback, plugin receiver,
 * background-launch check), each of which is handed this agent and its public fields.
 * setApplication must come first, since onCreate does nothing while mApplication is null, and
 * onCreate runs its setup once. Launch reporting swallows every Throwable, so a tracking failure
 * never reaches its caller.
 */
package com.yunos.tv.yingshi;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.calbetra.firebrick.ProcessManager;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.util.concurrent.ConcurrentHashMap;

import app.childmode.ChildModeStatus;
import app.lifecycle.AppLifeManager;
import app.startup2.AppLifecycleCallback2;
import app.startup2.BackgroundLaunchRunnable;
import app.startup2.ThirdPluginReceiver;
import app.stats.UtTracker;

/**
 * The application init agent. app.lifecycle.ApplicationInitTask loads this class by name from
 * the bundle class loader, creates it with the no-argument constructor, calls
 * setApplication(HECinemaApplication) once and then onCreate().
 *
 * onCreate installs the app life cycle tracking: an AppLifeManager with an AppLifecycleCallback2
 * (which handles foreground / background: memory release, delayed self kill, launch reports), a
 * receiver noting when a third-party plugin comes to the front (so the process is not killed
 * under it), and a delayed check that reports an "AppLaunch" when the process was started in the
 * background.
 */
public class ApplicationInitAgent {
    private static final String TAG = "ApplicationInitAgent";

    /**
     * Local broadcast a third-party plugin page sends when it comes to the front while this app
     * is in the background.
     */
    public static final String ACTION_THIRD_PLUGIN_FOREGROUND = "com.yunos.tv.yingshi.third_plugin_foreground";

    /** Delay (ms) of the background-launch check after onCreate. */
    public static final long BACKGROUND_LAUNCH_CHECK_DELAY = 5000L;

    /**
     * Bound to the main looper when the class loads, so anything posted to it runs on the main
     * thread whichever thread posts.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public HECinemaApplication mApplication;
    public Context mAppContext;
    public AppLifeManager mAppLifeManager;
    /** Posted when the app goes to the background; kills the process after the configured delay. */
    public Runnable mKillSelfRunnable;
    /** Posted when the app goes to the background; releases the ts (player) memory. */
    public Runnable mClearTsMemoryRunnable;
    /** True while a third-party plugin is in front (set by ThirdPluginReceiver). */
    public volatile boolean mThirdPluginOnForeground = false;
    /** True until the app came to the foreground the first time. */
    public boolean isFirstFg = true;

    /**
     * Read in onCreate and sent with every launch event; null until then.
     */
    private String mProcessName;
    /**
     * Set before any step that can fail, so a second call does not retry a setup that broke part
     * way.
     */
    private boolean mCreated;

    public ApplicationInitAgent() {
    }

    /** The main-thread handler the delayed life cycle work is posted to. */
    public static Handler getHandler() {
        return sHandler;
    }

    /**
     * Whether {@code processName} is the app's main process (the package name). A null name is
     * taken for the main process, as HECinemaApplication does.
     */
    public static boolean isMainProcess(String processName) {
        // Also true while no application instance exists yet, so early callers count as the main
        // process.
        HECinemaApplication app = HECinemaApplication.getInstance();
        if (processName == null || app == null) {
            return true;
        }
        // Exact match only: a name with a colon suffix after the package name is not the main
        // process.
        return processName.equals(app.getPackageName());
    }

    public void setApplication(HECinemaApplication application) {
        mApplication = application;
        // Falls back to the application itself, so mAppContext is null only when application is
        // null.
        mAppContext = application == null ? null : application.getApplicationContext();
        if (mAppContext == null) {
            mAppContext = application;
        }
    }

    /** Installs the life cycle tracking; later calls do nothing. */
    public void onCreate() {
        if (mCreated || mApplication == null) {
            return;
        }
        mCreated = true;
        // May be null; isMainProcess then treats the process as the main one.
        mProcessName = ProcessManager.getProcessName(mApplication);
        Log.i(TAG, "onCreate, process: " + mProcessName);

        mAppLifeManager = new AppLifeManager(mApplication);
        mAppLifeManager.addListener(new AppLifecycleCallback2(this, mProcessName, mApplication));

        try {
            // A failed registration is only logged, so the background-launch check below is still
            // scheduled.
            LocalBroadcastManager.getInstance(mAppContext).registerReceiver(new ThirdPluginReceiver(this),
                    new IntentFilter(ACTION_THIRD_PLUGIN_FOREGROUND));
        } catch (Exception e) {
            Log.w(TAG, "register third plugin receiver failed", e);
        }

        // Only the main process schedules the check; it runs on the main thread 5000 ms after this
        // call.
        if (isMainProcess(mProcessName)) {
            sHandler.postDelayed(new BackgroundLaunchRunnable(this), BACKGROUND_LAUNCH_CHECK_DELAY);
        }
    }

    /**
     * Sends a launch event (eventId "AppLaunch" when the app comes to the front, "UT1010" when it
     * goes to the back) with the process and the activity involved.
     */
    public void utSendAppLaunchEvent(Activity activity, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            // first_foreground carries isFirstFg as it stands at the moment of the call, as the
            // text true or false.
            ConcurrentHashMap<String, String> props = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(props, "process", mProcessName);
            MapUtils.putValue(props, "first_foreground", String.valueOf(isFirstFg));
            MapUtils.putValue(props, "safe_mode_checked", String.valueOf(HECinemaApplication.isSafeModeChecked));
            String pageName = null;
            if (activity != null) {
                // The simple class name becomes the page name and the full name the activity
                // property. With no activity, both are absent and the page name is null.
                pageName = activity.getClass().getSimpleName();
                MapUtils.putValue(props, "activity", activity.getClass().getName());
            }
            UtTracker.trackEvent(eventId, props, pageName, null);
        } catch (Throwable e) {
            Log.w(TAG, "utSendAppLaunchEvent " + eventId, e);
        }
    }

    /**
     * Called when an activity is created. Logs when an activity opens while the child lock is on;
     * the lock page itself is shown by the child module's own receivers and pages.
     */
    public void checkIfChildLocked(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only logs; nothing here blocks or redirects the activity.
        ChildModeStatus status = ChildModeStatus.getInstance();
        if (status.isChildMode() && status.isChildLockOn()) {
            Log.i(TAG, "activity created while child lock is on: " + activity.getClass().getName());
        }
    }
}
