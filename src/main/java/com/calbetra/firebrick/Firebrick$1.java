package com.calbetra.firebrick;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import firebrick.core.support.base.FavoriteManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks started activities to detect app foreground and background changes: the first start calls
 * onAppForeground and the last stop calls onAppBackground.
 */
public final class Firebrick$1 implements Application.ActivityLifecycleCallbacks {
    public final AtomicInteger startedCount = new AtomicInteger(0);
    public ArrayList<WeakReference<Activity>> activities = new ArrayList();

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        // A repeated start of the activity already at the end of the list is ignored, so it
        // neither adds an entry nor raises the count.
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
        ArrayList<WeakReference<Activity>> unActiveActivities = new ArrayList();
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> wAct = (WeakReference)it.next();
            if (wAct.get() == activity) {
                // Every reference to the stopped activity is cleared and removed, not just the
                // first.
                wAct.clear();
                unActiveActivities.add(wAct);
            }
        }
        this.activities.removeAll(unActiveActivities);
        // The count drops on every stop, even for a start that was ignored above, so it can go
        // below zero and the background call can be missed.
        if (this.startedCount.decrementAndGet() == 0) {
            FavoriteManager.onAppBackground();
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
