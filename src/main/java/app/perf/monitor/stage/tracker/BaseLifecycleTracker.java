/*
 * Holds weak references to the tracked activity or fragment and to its root view, so a tracker
 * never keeps either alive. It also records the uptime when init is called.
 */
package app.perf.monitor.stage.tracker;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Follows one page part (activity or fragment) through its life, and its views while it is shown.
 */
public abstract class BaseLifecycleTracker<T> {
    public final WeakReference<T> holderRef;
    public final String pageName;
    public long initTime;
    public WeakReference<View> rootViewRef;

    public BaseLifecycleTracker(T holder, String pageName) {
        this.holderRef = new WeakReference<>(holder);
        // Without a given name the holder's class name is used: (activity, null) gives the
        // activity's class name, and (null, null) gives null.
        this.pageName = pageName != null ? pageName : (holder != null ? holder.getClass().getName() : null);
    }

    public void init() {
        // Uses uptimeMillis, the same clock as DispatchContext, so the two times can be compared.
        initTime = SystemClock.uptimeMillis();
    }

    public T getHolder() {
        return holderRef.get();
    }

    public void attachView(View rootView) {
        rootViewRef = new WeakReference<>(rootView);
    }

    /**
     * After detach, getRootView returns null until attachView is called again.
     */
    public void detachView() {
        rootViewRef = null;
    }

    public View getRootView() {
        return rootViewRef == null ? null : rootViewRef.get();
    }
}
