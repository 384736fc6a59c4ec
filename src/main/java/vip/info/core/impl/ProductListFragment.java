/*
 * Watches activity creation across the application. It calls the service's _notifyPlayerEnter for
 * each new activity whose simple class name contains one of three markers.
 */
package vip.info.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.youku.vip.info.VipUserService;

/**
 * Tells the service when a play page opens (an activity whose name says detail or player), so
 * the rights are fresh before playing.
 */
public class ProductListFragment implements Application.ActivityLifecycleCallbacks {
    public final VipUserService service;

    public ProductListFragment(VipUserService service) {
        this.service = service;
    }

    static boolean isPlayerPage(Activity activity) {
        String name = activity.getClass().getSimpleName();
        return name.contains("Detail") || name.contains("Player") || name.contains("RensaRo");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only creation counts, so returning to a player activity that is already open doesn't
        // notify, while each new instance does.
        if (isPlayerPage(activity)) {
            service._notifyPlayerEnter();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
