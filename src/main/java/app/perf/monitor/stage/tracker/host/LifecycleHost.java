/*
 * Exposes one getter for the LifecycleCallbacks that trackers report to.
 */
package app.perf.monitor.stage.tracker.host;

/**
 * What owns the trackers of a page.
 */
public interface LifecycleHost {
    LifecycleCallbacks getLifecycleCallbacks();
}
