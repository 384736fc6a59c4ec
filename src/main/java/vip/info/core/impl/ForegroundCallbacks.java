/*
 * Counts started activities across the application. When the count drops to zero the app is marked
 * as gone to the background, and the next start from zero notifies the service.
 */
package vip.info.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.youku.vip.info.VipUserService;

/**
 * Tells the service when the app comes back to the foreground: the first activity started after
 * all of them had stopped.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    public final VipUserService service;
    private int mStarted;
    private boolean mWentBackground;

    public ForegroundCallbacks(VipUserService service) {
        this.service = service;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // mWentBackground starts false, so the very first start after registration does not
        // notify. Example: A starts (1), A stops (0, background), A starts again and the service
        // hears it.
        if (mStarted++ == 0 && mWentBackground) {
            mWentBackground = false;
            service._notifyForegroundChanged();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Switching from A to B starts B before A stops, so the count goes 1, 2, 1 and never
        // reaches zero. The guard keeps a stop without a counted start from driving the count
        // negative.
        if (mStarted > 0 && --mStarted == 0) {
            mWentBackground = true;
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
}
