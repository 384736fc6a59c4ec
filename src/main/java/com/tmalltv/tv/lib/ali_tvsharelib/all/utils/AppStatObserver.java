/*
 * Registers lifecycle callbacks on the LegoApp application and counts the activities between
 * onStart and onStop. The count going from 0 to 1 fires onAppForeground, and going from 1 to 0
 * fires onAppBackground. getInst returns null until createInst runs, and again after freeInstIf,
 * which unregisters the callbacks and drops all listeners. The callbacks run on the main thread,
 * as Android's lifecycle callbacks do.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yunos.lego.LegoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the app's activities and tells its listeners when the app comes to the foreground (its
 * first activity starts) and goes to the background (its last activity stops).
 */
public class AppStatObserver {

    /**
     * Hears the app come to the foreground and go to the background.
     */
    public interface IAppStatListener {
        void onAppForeground();

        void onAppBackground();
    }

    private static AppStatObserver sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new AppStatObserver();
        }
    }

    public static synchronized void freeInstIf() {
        if (sInst != null) {
            sInst.release();
            sInst = null;
        }
    }

    public static synchronized AppStatObserver getInst() {
        return sInst;
    }

    /**
     * Not synchronized; register, unregister and the callbacks all touch it without a lock.
     */
    private final List<IAppStatListener> mListeners = new ArrayList<>();
    /**
     * Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
     */
    private int mStarted;
    /**
     * Taken when the instance is built; if LegoApp.ctx() returns null, nothing is registered and
     * no event ever fires.
     */
    private final Application mApp = LegoApp.ctx();

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (mStarted++ == 0) {
                // Walks a copy of the list, so a listener may register or unregister during the
                // callback without a ConcurrentModificationException.
                for (IAppStatListener listener : new ArrayList<>(mListeners)) {
                    listener.onAppForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The mStarted > 0 guard keeps the count from going below zero when an activity that
            // started before registration stops, and such a stop fires nothing.
            if (mStarted > 0 && --mStarted == 0) {
                for (IAppStatListener listener : new ArrayList<>(mListeners)) {
                    listener.onAppBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private AppStatObserver() {
        if (mApp != null) {
            mApp.registerActivityLifecycleCallbacks(mCallbacks);
        }
    }

    private void release() {
        if (mApp != null) {
            mApp.unregisterActivityLifecycleCallbacks(mCallbacks);
        }
        mListeners.clear();
    }

    public void registerListener(IAppStatListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListenerIf(IAppStatListener listener) {
        // Removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }
}
