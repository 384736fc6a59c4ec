package app.yingshi.core.system.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: whether the app is in the foreground and which activity is on top.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    public volatile boolean inited = false;
    public int startedCount = 0;
    public WeakReference<Activity> topActivity;

    public static LifecycleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void init(Context context) {
        if (inited || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            inited = true;
        }
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    private static class InstanceHolder {
        public static final LifecycleManager INSTANCE = new LifecycleManager();
    }
}
