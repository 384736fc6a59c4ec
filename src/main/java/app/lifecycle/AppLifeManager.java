/*
 * Tracks the app's activities through an Application.ActivityLifecycleCallbacks tracker and turns
 * per-activity callbacks into app-wide events for registered AppLifeListener objects. The tracker
 * counts started activities: the step from 0 to 1 runs the foreground path, the step from 1 to 0
 * runs the background path, and an empty activity list with nothing started runs the fully-closed
 * path. Foreground and background reach listeners through pooled AppForegroundTask and
 * AppBackgroundTask runs over a snapshot array, while every other event is delivered synchronously
 * on the callback thread. A BundleUpdater is created on first start, told about foreground,
 * background and home resumes, and released when every tracked activity is destroyed.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import app.history.cache.WxDialogManager;
import app.startup.AppLaunchState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppLifeManager {

    /**
     * These values are passed to onActivityStateChanged, while onStateChanged instead receives the
     * started-activity count.
     */
    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_RESUMED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_DESTROYED = 6;

    /**
     * Set true when an activity is created while none is started, and cleared only by
     * dispatchAllDestroyed. The background path leaves it unchanged.
     */
    public boolean foreground = false;
    public Application application;
    public ActivityLifecycleTracker activityTracker;
    /**
     * HashSet drops duplicate registrations and addListener rejects null, so each listener is
     * called at most once per event.
     */
    public HashSet<AppLifeListener> listeners;
    /**
     * Null until the first activity starts, and null again after every activity is destroyed.
     */
    public BundleUpdater bundleUpdater;

    public AppLifeManager(Application application) {
        this.application = application;
        // The tracker holds this manager only weakly, so its callbacks stop dispatching once the
        // manager is garbage-collected.
        this.activityTracker = new ActivityLifecycleTracker(this);
        this.listeners = new HashSet<>(4);

        // Registration happens here, so activities created before this manager exists are never
        // counted or tracked.
        this.application.registerActivityLifecycleCallbacks(this.activityTracker);
    }

    public void addListener(AppLifeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Fully-closed path: clears the foreground flag, notifies listeners synchronously, then
     * releases and drops the BundleUpdater so the next first start builds a fresh one.
     */
    public void dispatchAllDestroyed(Activity activity) {
        foreground = false;

        if (listeners != null && listeners.size() > 0) {
            for (AppLifeListener listener : listeners) {
                if (listener != null) {
                    listener.onAppFullyClosed(activity);
                }
            }
        }

        if(this.bundleUpdater != null) {
            this.bundleUpdater.release();
            this.bundleUpdater = null;
        }
    }

    /**
     * Foreground path for the 0 to 1 step. It lazily builds and initialises the BundleUpdater with
     * the application context before calling onForeground, so the updater exists for the later
     * home-resumed and background calls.
     */
    public void dispatchFirstStarted(Activity activity) {
        if(this.bundleUpdater == null) {
            this.bundleUpdater = new BundleUpdater();
            this.bundleUpdater.init(this.application.getApplicationContext());
        }

        this.bundleUpdater.onForeground();

        if (listeners != null && listeners.size() > 0) {
            // The set is copied into an array before it is handed to another thread, so the pool
            // task never iterates the live HashSet while addListener may change it.
            AppLifeListener[] listenerArray = listeners.toArray(new AppLifeListener[0]);

            ThreadProviderProxy.getProxy().submit(new AppForegroundTask(this, listenerArray, activity));
        }
    }

    /**
     * Called from onActivityResumed for a recognised home activity, after the other activities
     * were asked to finish. Listeners run before the updater.
     */
    public void dispatchHomeResumed(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (AppLifeListener listener : listeners) {
                if (listener != null) {
                    listener.onHomeActivityResumed(activity);
                }
            }
        }
        if (this.bundleUpdater != null) {
            bundleUpdater.onHomeResumed();
        }
    }

    /**
     * Background path for the 1 to 0 step. Listeners are called later on the pool, while the
     * updater's onBackground runs immediately, so listener calls may arrive after the updater has
     * already reacted.
     */
    public void dispatchAppBackground(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            AppLifeListener[] listenerArray = listeners.toArray(new AppLifeListener[0]);
            ThreadProviderProxy.getProxy().submit(new AppBackgroundTask(this, listenerArray, activity));
        }
        if(this.bundleUpdater != null) {
            this.bundleUpdater.onBackground();
        }
    }

    /**
     * Called when an activity is created while the started count is 0, before onActivityStarted
     * runs the foreground path for that activity.
     */
    public void dispatchAppVisible(Activity activity) {
        foreground = true;

        if (listeners != null && listeners.size() > 0) {
            for (AppLifeListener listener : listeners) {
                if (listener != null) {
                    listener.onAppBecameVisible(activity);
                }
            }
        }
    }

    /**
     * The argument is the current started-activity count supplied by dispatchStartedCount, not one
     * of the STATE_ constants.
     */
    public void dispatchStateChanged(int state) {

        if (listeners != null && listeners.size() > 0) {
            for (AppLifeListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }
    }

    /**
     * Carries one of the STATE_ constants. Each tracker callback sends it before any app-wide
     * event that the same callback triggers.
     */
    public void dispatchActivityState(Activity activity, int state) {
        if (listeners != null && listeners.size() > 0) {
            for (AppLifeListener listener : listeners) {
                if (listener != null) {
                    listener.onActivityStateChanged(activity, state);
                }
            }
        }
    }

    /**
     * Returns the tracker's live list directly. Entries can refer to collected activities, so
     * callers must null-check get().
     */
    public List<WeakReference<Activity>> getActivities2() {
        return ActivityLifecycleTracker.getActivityRefs(this.activityTracker);
    }

    private static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of non-Agent activities between onActivityStarted and onActivityStopped. Its
         * crossings of 0 decide foreground and background.
         */
        public final AtomicInteger startedCount = new AtomicInteger(0);
        public final WeakReference<AppLifeManager> manager;
        /**
         * One weak reference for each created non-Agent activity, removed in onActivityDestroyed.
         * Because the references are weak, the tracker does not keep a finished activity
         * reachable.
         */
        public final ArrayList<WeakReference<Activity>> activityRefs;

        public ActivityLifecycleTracker(AppLifeManager manager) {
            this.manager = new WeakReference<>(manager);
            this.activityRefs = new ArrayList<>();
        }

        public static ArrayList<WeakReference<Activity>> getActivityRefs(ActivityLifecycleTracker tracker) {
            return tracker.activityRefs;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AppLifeManager", "onActivityCreated: " + activity);
            }

            // Class names ending in "Agent" are excluded from dispatch, tracking and counting in
            // this and the other callbacks except onActivityPaused.
            if (com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()).endsWith("Agent")) {
                Log.d("AppLifeManager", "onActivityCreated is Agent Activity");
                return;
            }

            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchActivityState(activity, STATE_CREATED);
            }

            activityRefs.add(new WeakReference<>(activity));

            // A count of 0 means no activity is started yet, as on a cold launch. The first
            // activity's create therefore marks the app visible before its start runs the
            // foreground path.
            if (startedCount.get() == 0 && holder != null) {
                holder.dispatchAppVisible(activity);
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AppLifeManager", "onActivityStarted: " + activity);
            }

            if (com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()).endsWith("Agent")) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d("AppLifeManager", "onActivityStarted, is Agent Activity");
                }
                return;
            }

            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchActivityState(activity, STATE_STARTED);
            }

            // getAndIncrement returns the old value, so only the transition from 0 fires. The
            // first start sees 0 and dispatches; a second activity started on top sees 1 and only
            // raises the count to 2.
            if (startedCount.getAndIncrement() == 0 && holder != null) {
                holder.dispatchFirstStarted(activity);
            }

            //liteModel
            if(AppEnvConfig.isLiteMode) {
                // In lite mode, starting an activity whose simple name contains DetailActivity
                // empties the image memory cache and shrinks it. onActivityPaused restores the
                // size when such an activity pauses.
                if(com.calbetra.agileplugin.redirect.Class.getSimpleName(activity.getClass()).contains("DetailActivity")) {
                    ImageLoader.clearMemoryCache();
                    ImageLoader.trimMemCacheSize(2, true);
                }
            }
            // Reports the count after the increment, and listeners receive it through
            // onStateChanged.
            dispatchStartedCount();


            // Local broadcast for in-process receivers, carrying the started activity's simple
            // class name.
            Intent intent = new Intent("com.yunos.tv.yingshi.activity_started");
            intent.putExtra("activity_name", com.calbetra.agileplugin.redirect.Class.getSimpleName(activity.getClass()));
            LocalBroadcastManager.getInstance(Raptor.getAppCxt()).sendBroadcast(intent);
        }


        @Override
        public void onActivityResumed(Activity activity) {
            // The full class name is compared exactly below, so renaming or moving a home activity
            // class disables the home-resume handling.
            String className = com.calbetra.agileplugin.redirect.Class.getName(activity.getClass());
            if (className.endsWith("Agent")) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d("AppLifeManager", "onActivityResumed is Agent Activity");
                }
                return;
            }

            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchActivityState(activity, STATE_RESUMED);
            }

            // Each home class is matched both with and without a trailing underscore, so either
            // variant counts.
            boolean isCommon = "com.youku.tv.home.activity.HomeActivity".equals(className);
            if(!isCommon) {
                isCommon = "com.youku.tv.home.activity.HomeActivity_".equals(className);
            }
            boolean isYouth = false;
            boolean isChildLauncher = false;

            // Child home and child launcher classes are recognised only when the config reports
            // the kids app.
            if(AliTvConfig.getInstance().isKidsApp()) {
                isYouth = "com.youku.child.tv.home.activity.ChildHomeActivity".equals(className);
                if(!isYouth) {
                    isYouth = "com.youku.child.tv.home.activity.ChildHomeActivity_".equals(className);
                }
                isChildLauncher = "com.youku.child.tv.home.activity.ChildLauncherActivity_".equals(className);
                if(!isChildLauncher) {
                    isChildLauncher = "com.youku.child.tv.home.activity.ChildLauncherActivity".equals(className);
                }
            }

            // Resuming a home activity finishes every tracked activity whose simple name lacks the
            // given fragment. Because the check uses contains, "HomeActivity" also spares
            // ChildHomeActivity instances.
            if(isCommon || isYouth || isChildLauncher) {
                if(isCommon) {
                    finishOtherActivities("HomeActivity");
                } else if(isYouth) {
                    finishOtherActivities("ChildHomeActivity");
                } else {
                    finishOtherActivities("ChildLauncherActivity");
                }
                if(holder != null) {
                    holder.dispatchHomeResumed(activity);
                }
            }

            // Runs on every non-Agent resume, so the top activity and the dialog context follow
            // the most recent resume. onActivityStopped clears them when the count returns to 0.
            AppLaunchState.setTopActivity((Context) activity);
            WxDialogManager.context = new WeakReference<Context>(activity);
        }


        @Override
        public void onActivityPaused(Activity activity) {

            // Pause is the one callback that does not filter out Agent activities.
            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchActivityState(activity, STATE_PAUSED);
            }

            // GPU memory is trimmed on every pause. A pausing DetailActivity also has its memory
            // cache size restored, whether or not lite mode is on.
            ImageLoader.trimGPUMemory();
            if (com.calbetra.agileplugin.redirect.Class.getSimpleName(activity.getClass()).contains("DetailActivity")) {
                ImageLoader.recoverMemCacheSize();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AppLifeManager", "onActivityStopped:" + activity);
            }

            if (com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()).endsWith("Agent")) {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("AppLifeManager", "onActivityStopped, is Agent Activity");
                }
                return;
            }

            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchActivityState(activity, STATE_STOPPED);
            }

            // Only the 1 to 0 step counts as going to the background. If Home stops while Detail
            // is still started, the count goes from 2 to 1 and nothing fires; when Detail then
            // stops, the count goes from 1 to 0 and the background path runs.
            if (startedCount.decrementAndGet() == 0) {
                if (holder != null) {
                    holder.dispatchAppBackground(activity);
                }
                // Clears the global top activity. The dialog context is cleared only if it still
                // points at this activity, so a newer holder is kept.
                AppLaunchState.setTopActivity((Context) null);
                if (WxDialogManager.context != null && WxDialogManager.context.get() == activity) {
                    WxDialogManager.context = null;
                }
            }

            dispatchStartedCount();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("AppLifeManager", "onActivityDestroyed: " + activity);
            }

            if (com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()).endsWith("Agent")) {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("AppLifeManager", "onActivityDestroyed is Agent Activity");
                }
                return;
            }

            // Matches are collected first and removed afterwards, because removing from the
            // ArrayList inside the for-each loop would throw ConcurrentModificationException.
            ArrayList<WeakReference<Activity>> needRemove = new ArrayList<>();
            for (WeakReference<Activity> item : activityRefs) {
                if (item.get() == activity) {
                    item.clear();
                    needRemove.add(item);
                }
            }
            activityRefs.removeAll(needRemove);

            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchActivityState(activity, STATE_DESTROYED);
            }

            // The app counts as fully closed only when nothing is started and no tracked reference
            // remains. For example, pressing back on the last activity stops it, bringing the
            // count to 0, and its destroy then empties the list.
            if (startedCount.get() == 0 && activityRefs.isEmpty()) {
                if (holder != null) {
                    holder.dispatchAllDestroyed(activity);
                }
            }
        }

        /**
         * Calls finish() on each live tracked activity whose simple class name does not contain
         * the fragment. References whose activity was collected are skipped.
         */
        public void finishOtherActivities(String className) {
            for(WeakReference<Activity> ref : this.activityRefs) {
                Activity act = ref.get();
                if(act != null && !com.calbetra.agileplugin.redirect.Class.getSimpleName(act.getClass()).contains(className)) {
                    if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                        LogProviderProxy.d("AppLifeManager", "finishOtherActivities " + act);
                    }
                    act.finish();
                }
            }
        }

        public void dispatchStartedCount() {
            AppLifeManager holder = manager.get();
            if (holder != null) {
                holder.dispatchStateChanged(startedCount.get());
            }
        }

    }

    /**
     * onAppForeground and onAppBackground arrive on a pool thread. The other methods run on the
     * thread that delivered the lifecycle callback.
     */
    public interface AppLifeListener {

        void onAppForeground(Activity activity);
        void onAppBackground(Activity activity);
        void onAppFullyClosed(Activity activity);
        void onAppBecameVisible(Activity activity);
        void onHomeActivityResumed(Activity activity);

        void onActivityStateChanged(Activity activity, int state);
        void onStateChanged(int state);
    }
}
