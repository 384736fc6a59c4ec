/*
 * Times page visits: pageStart stores elapsedRealtime for a page object, and pageEnd removes that
 * value and sends the difference.
 */
package tv.kids.stat;

import android.os.SystemClock;

import com.youku.tv.uiutils.map.MapUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.stats.UtTracker;

/**
 * Measures how long the children's pages (activities, fragments) stay shown: pageStart marks the
 * start, pageEnd sends a "kids_page_stay" event with the page's class and the time in ms.
 */
public final class PageTracker {
    public static final String EVENT_PAGE_STAY = "kids_page_stay";

    /**
     * Weak keys let pages that never call pageEnd be garbage-collected. Every access synchronizes
     * on the map.
     */
    private static final Map<Object, Long> sStarts = new WeakHashMap<Object, Long>();

    private PageTracker() {
    }

    public static void pageStart(Object page) {
        if (page == null) {
            return;
        }
        synchronized (sStarts) {
            // A second start before an end restarts the timing.
            sStarts.put(page, SystemClock.elapsedRealtime());
        }
    }

    public static void pageEnd(Object page) {
        if (page == null) {
            return;
        }
        Long start;
        synchronized (sStarts) {
            // The start time is removed, so a pageEnd without a start, or a second pageEnd, sends
            // nothing.
            start = sStarts.remove(page);
        }
        if (start == null) {
            return;
        }
        ConcurrentHashMap<String, String> props = new ConcurrentHashMap<String, String>();
        MapUtils.putValue(props, "page", page.getClass().getSimpleName());
        // A page started at 10000 ms and ended at 12500 ms sends duration "2500".
        MapUtils.putValue(props, "duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        // Any failure in the tracker is swallowed.
        try {
            UtTracker.trackEvent(EVENT_PAGE_STAY, props, page.getClass().getSimpleName(), null);
        } catch (Throwable ignored) {
        }
    }
}
