/*
 * Gates activity start on the end of the asynchronous app init. registerStartCallback queues a
 * StartCallback while isReady is false, or posts it straight to the main thread once it is true.
 * notifyInitFinished sets isReady, drains the queues and runs the callbacks on the main thread
 * through sHandler. Install callbacks are always told and removed. Start callbacks are released
 * only on a true result; otherwise they stay queued for a later successful notify.
 */
package app.loader.multidex;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back what needs the application's asynchronous init (the secondary dexes and the real
 * application's onCreate) until that init reports that it finished: activity agents waiting to
 * start their activity, and work posted to run on the main thread.
 */
public class ActivityHost {

    /**
     * An activity agent that starts its real activity once the app is ready.
     */
    public interface StartCallback {
        void startActivity2(boolean useAliasStyle);
    }

    /**
     * Told when the install of the secondary dexes finished.
     */
    public interface InstallCallback {
        void onInstallFinished(boolean result);
    }

    /**
     * volatile so isReady() sees the latest value from any thread without a lock; the write
     * happens under the sStartCallbacks lock.
     */
    public static volatile boolean isReady = false;

    public static final Handler sHandler = new Handler(Looper.getMainLooper());
    public static final List<StartCallback> sStartCallbacks = new ArrayList<>();
    public static final List<InstallCallback> sInstallCallbacks = new ArrayList<>();

    public static boolean isReady() {
        return isReady;
    }

    /**
     * Runs on the main thread.
     */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    /**
     * Starts at once when ready, else once the init has finished.
     */
    public static void registerStartCallback(final StartCallback callback) {
        // The check and the add share the lock with notifyInitFinished, so no callback can slip in
        // after the queue was copied and be missed.
        synchronized (sStartCallbacks) {
            if (!isReady) {
                sStartCallbacks.add(callback);
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.startActivity2(false);
            }
        });
    }

    /**
     * Called by the init when it is done: tells the install callbacks, then lets the waiting
     * agents start their activities.
     */
    public static void notifyInitFinished(final boolean result) {
        final List<InstallCallback> installs;
        final List<StartCallback> starts;
        synchronized (sInstallCallbacks) {
            // Copies are taken so that the callbacks run later on the main thread, outside both
            // locks.
            installs = new ArrayList<>(sInstallCallbacks);
            sInstallCallbacks.clear();
        }
        synchronized (sStartCallbacks) {
            isReady = result;
            starts = new ArrayList<>(sStartCallbacks);
            if (result) {
                sStartCallbacks.clear();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (InstallCallback callback : installs) {
                    callback.onInstallFinished(result);
                }
                if (result) {
                    for (StartCallback callback : starts) {
                        callback.startActivity2(false);
                    }
                }
            }
        });
    }
}
