// Stand-in for the UT analytics SDK: hands out trackers, one per app key, that keep what they are sent.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker(null);
    private final Map<String, UTTracker> trackers = new HashMap<>();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public synchronized UTTracker getTrackerByAppkey(String appKey) {
        UTTracker tracker = trackers.get(appKey);
        if (tracker == null) {
            tracker = new UTTracker(appKey);
            trackers.put(appKey, tracker);
        }
        return tracker;
    }
}
