/*
 * Static entry points for a crash-catching and diagnostics library. initCrashCatch installs a
 * chained Java uncaught-exception handler and starts native crash catching with report and key
 * data. It then schedules SIGQUIT catching on the main looper and, on whitelisted API 23 models,
 * guards a native render-protect setup with a marker file; two reflection patches for old SDK
 * levels run last. Most other methods forward a strictness level or a path to the FirebrickNative
 * singleton. trySafeMode uses the process name and a callback to decide on safe mode, then changes
 * ActivityThread state by reflection and launches a safe screen or service, and ForegroundTracker
 * turns activity starts and stops into app foreground and background notices.
 */
package com.calbetra.firebrick;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import firebrick.core.support.base.CommonUtil;
import firebrick.core.support.base.CrashExceptionHandler;
import firebrick.core.support.base.FavoriteManager;
import firebrick.core.support.base.HandlerCallbackWrapper;
import firebrick.core.support.base.ReportInfoProvider;
import shared.crash.guard.safemode.SafeModeCallback;
import firebrick.core.support.base.SdkInitializer;

import com.calbetra.firebrick.safemode.SafeActivity;
import com.calbetra.firebrick.safemode.SafeService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Firebrick {

    /**
     * Same as initCrashCatch with ANR hooking turned on.
     */
    public static void init(final Context ctx) {
        initCrashCatch(ctx, true);
    }

    /**
     * The previous default handler is passed to the CrashExceptionHandler constructor, so it stays
     * reachable after being replaced. Calling this twice wraps the first wrapper in a second one.
     */
    public static void setUncaughtExceptionHandler(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(
                context, Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static void enableClassLoaderCheck(int strict) {
        FirebrickNative.instance().initClassLoaderCheck(strict);
    }

    public static void enableNativeHeapCheck(int strict) {
        FirebrickNative.instance().initNativeHeapCheck(strict);
    }

    public static void enableNativeOOMCheck(int strict) {
        FirebrickNative.instance().initNativeOOMCheck(strict);
    }

    public static void makeNativeCrash2() {
        Log.e("Firebirck", "make native crash");
        FirebrickNative.instance().makeNativeCrash();
    }

    /**
     * Gets the ActivityThread singleton through currentActivityThread, reads its mBoundApplication
     * bind data and sets that object's providers field to null, dropping the provider list
     * recorded for this launch. Any failure, including a method or field missing on a platform
     * release, is caught and only logged.
     */
    public static void removeActivityThreadProviders() {
        try {
            Class<?> clsActivityThread = Class.forName("android.app.ActivityThread");
            Method activityThread = clsActivityThread.getDeclaredMethod("currentActivityThread");
            activityThread.setAccessible(true);
            Object iActivityThread = activityThread.invoke(null);
            Field fBoundApplication = clsActivityThread.getDeclaredField("mBoundApplication");
            fBoundApplication.setAccessible(true);
            Object data = fBoundApplication.get(iActivityThread);

            Class<?> clsAppBindData = Class.forName("android.app.ActivityThread$AppBindData");
            Field fProviders = clsAppBindData.getDeclaredField("providers");
            fProviders.setAccessible(true);
            fProviders.set(data, null);
        } catch (Throwable e) {
            Log.e("Firebrick", "removeProvider failed", e);
        }
    }

    /**
     * Replaces the mCallback of ActivityThread's handler mH with a HandlerCallbackWrapper that is
     * given both the handler and the callback it replaces, which may be null. Like
     * removeActivityThreadProviders, it depends on hidden fields and only logs when it fails.
     */
    public static void replaceActivityThreadHandlerCallback() {
        try {
            Class<?> clsActivityThread = Class.forName("android.app.ActivityThread");
            Method activityThread = clsActivityThread.getDeclaredMethod("currentActivityThread");
            activityThread.setAccessible(true);
            Object iActivityThread = activityThread.invoke(null);
            Field fh = clsActivityThread.getDeclaredField("mH");
            fh.setAccessible(true);
            Handler h = (Handler) fh.get(iActivityThread);
            Field fb = Handler.class.getDeclaredField("mCallback");
            fb.setAccessible(true);
            if (h != null) {
                Handler.Callback callback = (Handler.Callback) (fb.get(h));
                fb.set(h, new HandlerCallbackWrapper(h, callback));
            } else {
                Log.e("Firebrick", "HandlerCallback failed, mH is null");
            }
        } catch (Throwable e) {
            Log.e("Firebrick", "HandlerCallback failed", e);
        }
    }

    /**
     * Order matters here: SdkInitializer runs before the report and key info are read, and the
     * Java handler is installed before native catching starts. A throwable inside the try skips
     * the rest of that block, but the two patches at the end still run.
     */
    public static void initCrashCatch(final Context ctx, boolean hookAnr) {
        int sdkVer = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        try {
            SdkInitializer.init(ctx);
            setUncaughtExceptionHandler(ctx);
            FirebrickNative.instance().initNativeCrashCatch(
                    ReportInfoProvider.getReportInfo(ctx).getBytes(), CommonUtil.getKeyInfo(ctx).getBytes());
            if (hookAnr) {
                // Only the application context is captured, so the posted task never holds the
                // caller's context, which may be an activity.
                final Context appCtx = ctx.getApplicationContext();
                Handler handler = new Handler(Looper.getMainLooper());
                // Posting defers SIGQUIT catching to a later turn of the main looper, even when
                // init itself runs on the main thread. Errors in that task are printed, not
                // rethrown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FirebrickNative.instance().initSigQuitCatch(ReportInfoProvider.getReportInfo(appCtx).getBytes());
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }

            //init native crash protect
            if (sdkVer == 23 && DeviceWhiteList.models.contains(model)) {
                String rootPath = ctx.getDir("Firebrick", Context.MODE_PRIVATE).getAbsolutePath();
                String initNativeProtectAPI23FailedFlag = "native_crash_protect";
                // The marker file works as a crash guard: it is created before the native call and
                // deleted after it. If the process dies inside initRenderProtect, the file
                // survives, and every later launch takes the else branch and skips protection.
                File failedFile = new File(rootPath, initNativeProtectAPI23FailedFlag);
                if (!failedFile.exists()) {
                    if (failedFile.createNewFile()) {
                        FirebrickNative.instance().initRenderProtect(Build.VERSION.SDK_INT);
                        if (failedFile.delete()) {
                            Log.i("Firebrick", "init CrashProtect, success");
                        }
                    } else {
                        // If the marker cannot be created, the method returns at once, which also
                        // skips patchWebSyncManager and avoidAsyncTaskLoadCrash.
                        return;
                    }
                } else {
                    Log.w("Firebrick", "ignore init CrashProtect, failed before!!!");
                }
            }
        } catch (Throwable e) {
            Log.w("Firebrick", "Exception of init", e);
        }
        patchWebSyncManager(sdkVer);
        avoidAsyncTaskLoadCrash(sdkVer);
    }

    public static void setReportFilePath(String path) {
        // A null path is passed on as null; any other path is encoded with the platform default
        // charset, which is UTF-8 on Android.
        FirebrickNative.instance().initReportFilePath(path == null ? null : path.getBytes());
    }

    public static void setAbnormalIOCheckFile2(String path) {
        // There is no null check here, so a null path throws before native code is reached.
        FirebrickNative.instance().setAbnormalIOCheckFile(path.getBytes());
    }

    public static void dumpActiveThreadInfo2() {
        FirebrickNative.instance().dumpActiveThreadInfo();
    }

    public static void dumpAllThreadStacks() {
        // Logs at error level: one header per thread with its name, priority and id, then one
        // indented "at" line per frame. Threads appear in the map's iteration order, which is not
        // fixed.
        Map<Thread, StackTraceElement[]> stackTraceElementMap = Thread.getAllStackTraces();
        Log.e("Firebrick", "start dump all thread stack: ");
        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraceElementMap.entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stackTrace = entry.getValue();
            Log.e("Firebrick", "\"" + thread.getName() + "\""
                    + " priority = " + thread.getPriority()
                    + " tid = " + thread.getId() + "\n");
            int len = stackTrace.length;
            for (int i = 0; i < len; i++) {
                Log.e("Firebrick", "    at " + stackTrace[i].toString());
            }
        }
    }

    public static void startAbnormalIOCheckDefault(int strict) {
        // Starts abnormal IO checking with growSize set to false.
        startAbnormalIOCheck(strict, false);
    }

    public static void dumpActiveMemInfo2() {
        FirebrickNative.instance().dumpActiveMemInfo();
    }

    public static void avoidAsyncTaskLoadCrash(int sdkVer) {
        // Below SDK 17, Class.forName loads and initializes AsyncTask on the calling thread. Any
        // failure is swallowed and nothing else happens.
        if (sdkVer < 17) {
            try {
                Class.forName("android.os.AsyncTask");
            } catch (Throwable e) {
            }
        }
    }

    public static void enableThreadLeakCheck(int strict, int threadNum) {
        FirebrickNative.instance().initThreadLeakCheck(strict, threadNum);
    }

    public static void dumpActiveIOInfo2() {
        FirebrickNative.instance().dumpActiveIOInfo();
    }

    public static void startAbnormalIOCheck(int strict, boolean growSize) {
        FirebrickNative.instance().initAbnormalIOCheck(strict, growSize);
    }

    public static void enableFdConsumeCheck(int strict, int minBudget) {
        FirebrickNative.instance().initFdConsumeCheck(strict, minBudget);
    }

    public static void dumpActiveFdInfo2() {
        FirebrickNative.instance().dumpActiveFdInfo();
    }

    public static void enableSolibCheck(String blackList) {
        // As in setReportFilePath, null stays null and any other list is turned into
        // default-charset bytes.
        FirebrickNative.instance().initCheckSolib(blackList == null ? null : blackList.getBytes());
    }


    public static void patchWebSyncManager(int sdkVer) {
        // Runs only on SDK 19 and below. It sets the hidden static SYNC_LATER_INTERVAL of
        // WebSyncManager to 2 * 24 * 3600 * 1000 = 172,800,000 ms, which is two days and still
        // fits in an int. A missing class or field is logged as a warning.
        if (sdkVer <= 19) {
            try {
                Log.i("Firebrick", "avoidWebSyncManagerCrash");
                Class<?> clsWebSyncManager = Class.forName("android.webkit.WebSyncManager");
                if (clsWebSyncManager != null) {
                    Field fldInterval = clsWebSyncManager.getDeclaredField("SYNC_LATER_INTERVAL");
                    fldInterval.setAccessible(true);
                    fldInterval.setInt(null, 2 * 24 * 3600 * 1000);
                    Log.i("Firebrick", "avoidWebSyncManagerCrash, done");
                }
            } catch (Throwable e) {
                Log.w("Firebrick", "avoidWebSyncManagerCrash", e);
            }
        }
    }

    /**
     * try run in safe mode
     *
     * @return true if in safe mode or in a safemode, visiblehint or daemon process
     */
    public static boolean trySafeMode(Context ctx, SafeModeCallback callback) {
        // A process whose name contains :safemode, :visiblehint or :daemon always gets true,
        // without the callback being consulted or anything being changed.
        if (ProcessManager.isSafeModeProcess(ctx)) {
            return true;
        } else if (ProcessManager.isVisibleHintProcess(ctx)) {
            return true;
        } else if (ProcessManager.isDaemonProcess(ctx)) {
            return true;
        }

        // In any other process, a null callback means no safe mode.
        if (null == callback) {
            return false;
        }
        boolean run = callback.checkRunSafeMode(ctx);
        // Provider removal and handler wrapping happen before CommonUtil.onSafeModeEnter and
        // before any safe target is launched.
        if (run) {
            removeActivityThreadProviders();
            replaceActivityThreadHandlerCallback();
            CommonUtil.onSafeModeEnter(ctx);
            String view = callback.getSafeViewHolder(ctx);
            String runnable = callback.getSafeRunnableHolder(ctx);
            // A view holder takes priority over a runnable holder. When both are null, state has
            // still been changed but nothing is launched, and true is returned.
            if (view != null) {
                Log.e("Firebrick", "trySafeMode, target = " + view);
                Intent intent = new Intent();
                intent.putExtra("SafeViewHolder", view);
                intent.setClass(ctx, SafeActivity.class);
                // NEW_TASK is required because ctx may be a context that is not an activity, such
                // as the application.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } else if (runnable != null) {
                Log.e("Firebrick", "trySafeMode, target = " + runnable);
                Intent intent = new Intent();
                intent.putExtra("SafeRunnableHolder", runnable);
                intent.setClass(ctx, SafeService.class);
                ctx.startService(intent);
            }
        }
        return run;
    }

    /**
     * Counts started activities to detect when the app enters and leaves the foreground. Example:
     * starting A takes startedCount from 0 to 1 and calls onAppForeground, starting B makes it 2,
     * stopping A makes it 1, and stopping B makes it 0 and calls onAppBackground.
     */
    public static final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        public final AtomicInteger startedCount = new AtomicInteger(0);
        /**
         * Holds weak references, so tracked activities can still be garbage collected.
         */
        public ArrayList<WeakReference<Activity>> activities = new ArrayList();

        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
            // A start for the activity already at the end of the list is neither added nor
            // counted. A cleared last reference is treated as no activity.
            Activity lastActivity = this.activities.size() > 0 ? (Activity)((WeakReference)this.activities.get(this.activities.size() - 1)).get() : null;
            if (lastActivity == null || lastActivity != activity) {
                this.activities.add(new WeakReference(activity));
                if (this.startedCount.getAndIncrement() == 0) {
                    FavoriteManager.onAppForeground(activity.getApplicationContext());
                }
            }
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            // Matching references are cleared, gathered, and removed afterwards with removeAll, so
            // the list is never changed while it is being iterated.
            ArrayList<WeakReference<Activity>> unActiveActivities = new ArrayList();
            Iterator it = this.activities.iterator();
            while (it.hasNext()) {
                WeakReference<Activity> wAct = (WeakReference)it.next();
                if (wAct.get() == activity) {
                    wAct.clear();
                    unActiveActivities.add(wAct);
                }
            }
            this.activities.removeAll(unActiveActivities);
            // The count drops on every stop, even when the activity was not found in the list.
            if (this.startedCount.decrementAndGet() == 0) {
                FavoriteManager.onAppBackground();
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
