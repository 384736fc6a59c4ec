/*
 * A lazily created singleton that builds a custom hit from the page, event id, three arguments and
 * properties, and sends it through the analytics SDK's default tracker. The shorter overload fills
 * in the custom event id and a null third argument.
 */
package app.tv.common.base.track;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

/**
 * 埋点上报: original custom hits (page, event id, three arguments and the properties) to the
 * default UT tracker.
 */
public class TrackerManager {
    /**
     * UT's event id of a custom event.
     */
    public static final int EVENT_ID_CUSTOM = 19999;

    public static TrackerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void track(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        // Any Throwable from building or sending is printed and dropped, so tracking never throws
        // into the caller.
        try {
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, arg1, arg2, arg3, args);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A custom event (id 19999) with two arguments.
     */
    public void track(String pageName, String arg1, String arg2, Map<String, String> args) {
        track(pageName, EVENT_ID_CUSTOM, arg1, arg2, null, args);
    }

    /**
     * The holder class is loaded on the first getInstance(), so the instance is created then,
     * thread-safely through class initialization.
     */
    private static class InstanceHolder {
        public static final TrackerManager INSTANCE = new TrackerManager();
    }
}
