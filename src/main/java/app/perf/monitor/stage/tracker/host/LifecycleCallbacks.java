/*
 * Two callbacks, each given the tracker itself, so an implementation can reach the page and its
 * root view through it.
 */
package app.perf.monitor.stage.tracker.host;

import app.perf.monitor.stage.tracker.BaseLifecycleTracker;

/**
 * Told when a page's tracker starts and stops following the page's views.
 */
public interface LifecycleCallbacks {
    void onTrackerAttached(BaseLifecycleTracker<?> tracker);

    void onTrackerDetached(BaseLifecycleTracker<?> tracker);
}
