/*
 * Watches activity resumes across the whole application. It tells the VIP service when a home or
 * tab activity comes back after a different activity was resumed. Only the class name of the last
 * resumed activity is kept, so the first resume after registration never notifies.
 */
package vip.info.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.youku.vip.info.VipUserService;

/**
 * Tells the service when the user comes to another tab page (a home or tab activity resumed after
 * another page was on top).
 */
public class BaseCashierFragment implements Application.ActivityLifecycleCallbacks {
    public final VipUserService service;
    private String mLastResumed;

    public BaseCashierFragment(VipUserService service) {
        this.service = service;
    }

    /**
     * Matches on the simple class name, so any activity whose name contains Home or Tab counts.
     */
    static boolean isTabPage(Activity activity) {
        String name = activity.getClass().getSimpleName();
        return name.contains("Home") || name.contains("Tab");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        // Example: Detail resumed, then Home resumed, gives a notification; Home resumed twice in
        // a row does not.
        if (isTabPage(activity) && mLastResumed != null && !mLastResumed.equals(name)) {
            service._notifyTabChanged();
        }
        // Recorded for every activity, tab page or not, using the full class name.
        mLastResumed = name;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
