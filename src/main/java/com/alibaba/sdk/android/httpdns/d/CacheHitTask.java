/*
 * A Runnable that sends a "biz_cache" custom hit carrying the given params map through
 * Tracker.getReporter; any Exception is printed and swallowed, so none escapes run.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class CacheHitTask implements Runnable {

    public final Map params;
    public final Tracker tracker;

    public CacheHitTask(Tracker tracker, Map params) {
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            Tracker.getReporter(tracker).sendCustomHit("biz_cache", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
