/*
 * Page contract for exposure tracking: it picks grouped or per-item reporting and keeps its
 * tracker.
 */
package app.analytics.ut;

import com.ut.mini.IUTPageTrack;

public interface ExposablePage extends IUTPageTrack {
    boolean isExposedByGroup();
    void holdExposeTracker(ExposeTracker tracker);
    void exposeAllDelay();
}
