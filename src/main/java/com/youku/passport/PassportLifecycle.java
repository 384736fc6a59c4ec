/*
 * Gets the application's activity callbacks. It counts open passport login pages and forwards
 * chosen events to per-component callbacks. Each activity event first updates the count (on create
 * and destroy only), then dispatch looks up the one registration for the activity's ComponentName
 * and calls it if its event matches. The map and the count are guarded by this object's lock, so
 * registration and isLogining may come from any thread.
 */
package com.youku.passport;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.youku.passport.activity.PassportActivity;
import com.youku.passport.activity.PassportLoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the app's activities: tells whether a passport login page is open (isLogining), and
 * tells the callbacks registered for an activity of the given events of it.
 */
public class PassportLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Event codes are only compared for equality, so their values do not follow lifecycle order
     * (stopped is 3, paused 4).
     */
    public static final int EVENT_CREATED = 0;
    public static final int EVENT_STARTED = 1;
    public static final int EVENT_RESUMED = 2;
    public static final int EVENT_STOPPED = 3;
    public static final int EVENT_PAUSED = 4;
    public static final int EVENT_DESTROYED = 5;

    public interface ILifecycleCallback {
        void onLifecycle(int event, Activity activity);
    }

    /**
     * One event per registration: to hear several events of the same activity, a caller must
     * re-register, which replaces the earlier one.
     */
    private static final class Registration {
        final int event;
        final ILifecycleCallback callback;

        Registration(int event, ILifecycleCallback callback) {
            this.event = event;
            this.callback = callback;
        }
    }

    public final PassportConfig mConfig;
    /**
     * Keyed by ComponentName, so a second registration for the same activity class overwrites the
     * first, and unregistering drops it whatever its event.
     */
    private final Map<ComponentName, Registration> mCallbacks = new HashMap<>();
    /**
     * Login pages created minus login pages destroyed; more than one can be open, e.g. two
     * PassportActivity instances give 2.
     */
    private int mLoginPages;

    public PassportLifecycle(PassportConfig config) {
        mConfig = config;
    }

    public synchronized void registerLifecycleCallback(int event, ComponentName component, ILifecycleCallback callback) {
        mCallbacks.put(component, new Registration(event, callback));
    }

    public synchronized void unregisterLifecycleCallback(ComponentName component) {
        mCallbacks.remove(component);
    }

    public synchronized boolean isLogining() {
        return mLoginPages > 0;
    }

    private static boolean isLoginPage(Activity activity) {
        return activity instanceof PassportActivity || activity instanceof PassportLoginActivity;
    }

    /**
     * The lookup is locked, but the callback runs outside the lock, so other threads registering
     * or unregistering do not wait on it.
     */
    private void dispatch(int event, Activity activity) {
        Registration registration;
        synchronized (this) {
            registration = mCallbacks.get(activity.getComponentName());
        }
        // A registration for EVENT_RESUMED ignores the created, started and other events of the
        // same activity.
        if (registration != null && registration.event == event) {
            registration.callback.onLifecycle(event, activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The count rises before dispatch, so a created callback of a login page already sees
        // isLogining true.
        if (isLoginPage(activity)) {
            synchronized (this) {
                mLoginPages++;
            }
        }
        dispatch(EVENT_CREATED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(EVENT_STARTED, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(EVENT_RESUMED, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(EVENT_PAUSED, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(EVENT_STOPPED, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isLoginPage(activity)) {
            synchronized (this) {
                // Clamped at 0, so a destroy whose create was never counted cannot drive the count
                // negative.
                mLoginPages = Math.max(0, mLoginPages - 1);
            }
        }
        dispatch(EVENT_DESTROYED, activity);
    }
}
