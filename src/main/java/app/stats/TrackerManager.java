/*
 * Every send method copies its props into a ConcurrentHashMap and wraps the UT call in a Runnable
 * passed to post. Before init, post queues runnables in the pending list under its lock and drops
 * the oldest at the limit. init sets inited, then copies and clears the queue under the same lock
 * and runs the copies on its own thread. After init, post runs each runnable at once on the
 * caller's thread. PlayEvent tracking takes a separate path through TrackRecord and UtTracker.
 */
package app.stats;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.startup2.event.PlayEvent;
import app.startup2.record.TrackRecord;

/**
 * Process-wide entry of the business tracking calls: custom events and clicks go to the UT proxy.
 * Events sent before {@link #init} are kept (at most {@link #setLimit} of them) and sent once the
 * analysis SDK is ready.
 */
public class TrackerManager {
    public static final int DEFAULT_LIMIT = 20;

    public String appKey;
    public String hostName;
    public long createTime;
    /**
     * Volatile so post can check it without the lock; init is the only place it changes, and it
     * only becomes true.
     */
    public volatile boolean inited = false;
    public int limit = DEFAULT_LIMIT;
    /**
     * Also the lock for inited, limit and the queue itself.
     */
    public final List<Runnable> pending = new ArrayList<>();

    public static TrackerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Marks the analysis SDK ready with its auth code, the launch activity and the application's
     * create time, then sends what was kept before.
     */
    public void init(String appKey, String hostName, long createTime) {
        List<Runnable> kept;
        synchronized (pending) {
            this.appKey = appKey;
            this.hostName = hostName;
            this.createTime = createTime;
            this.inited = true;
            // Copied so the runnables run outside the lock; a post racing with init now sees
            // inited and runs its runnable directly.
            kept = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : kept) {
            r.run();
        }
    }

    /**
     * Caps how many events are kept before init; the oldest ones are dropped past it.
     */
    public void setLimit(int limit) {
        synchronized (pending) {
            this.limit = limit;
            // Example: limit 20 with 25 queued removes the first 5; a limit of 0 or less empties
            // the queue.
            while (pending.size() > limit && !pending.isEmpty()) {
                pending.remove(0);
            }
        }
    }

    public void post(Runnable r) {
        // Double check: the first read skips the lock once inited is set; the second, under the
        // lock, keeps init from clearing the queue between the check and the add.
        if (!inited) {
            synchronized (pending) {
                if (!inited) {
                    // A limit of 0 or less drops the event before init.
                    if (limit <= 0) {
                        return;
                    }
                    // When the queue is full the oldest event is dropped, so the newest is kept.
                    if (pending.size() >= limit) {
                        pending.remove(0);
                    }
                    pending.add(r);
                    return;
                }
            }
        }
        r.run();
    }

    /**
     * A ConcurrentHashMap cannot hold null keys or values, so those entries are skipped, and null
     * props give an empty map. The copy also fixes the props at call time, before a queued send
     * runs.
     */
    public static ConcurrentHashMap<String, String> toProps(Map<String, String> props) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        if (props != null) {
            for (Map.Entry<String, String> e : props.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    map.put(e.getKey(), e.getValue());
                }
            }
        }
        return map;
    }

    /**
     * Sends a custom event of the page.
     */
    public void sendEvent(final String eventName, final String pageName, Map<String, String> props, final TBSInfo tbsInfo) {
        final ConcurrentHashMap<String, String> map = toProps(props);
        post(new Runnable() {
            @Override
            public void run() {
                UTProxy.getProxy().sendEvent(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).props(map));
            }
        });
    }

    /**
     * Sends a click of the page.
     */
    public void sendClick(final String eventName, final String pageName, Map<String, String> props, final TBSInfo tbsInfo) {
        final ConcurrentHashMap<String, String> map = toProps(props);
        post(new Runnable() {
            @Override
            public void run() {
                UTProxy.getProxy().sendClick(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).props(map));
            }
        });
    }

    public void send(String eventName, String pageName, Map<String, String> props, TBSInfo tbsInfo) {
        sendEvent(eventName, pageName, props, tbsInfo);
    }

    public void trackEvent(String eventName, String pageName, Map<String, String> props, TBSInfo tbsInfo) {
        sendEvent(eventName, pageName, props, tbsInfo);
    }

    public void track(String eventName, String pageName, Map<String, String> props, TBSInfo tbsInfo) {
        sendEvent(eventName, pageName, props, tbsInfo);
    }

    public void report(String eventName, String pageName, Map<String, String> props, TBSInfo tbsInfo) {
        sendEvent(eventName, pageName, props, tbsInfo);
    }

    /**
     * An event with no page of its own.
     */
    public void reportEvent(String eventName, Map<String, String> props, TBSInfo tbsInfo) {
        sendEvent(eventName, null, props, tbsInfo);
    }

    public void reportClick(String eventName, String pageName, Map<String, String> props, TBSInfo tbsInfo) {
        sendClick(eventName, pageName, props, tbsInfo);
    }

    /**
     * A play start or end of the player, sent on the UT thread.
     */
    public void track(PlayEvent event) {
        // TrackRecord reads event.start and event.time now, so a later mark does not change this
        // report.
        final TrackCallTask task = new TrackCallTask(this, new TrackRecord(event));
        UtTracker.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a record's fields as a custom event with no TBS info, through the same pre-init queue.
     */
    public static void track(TrackerManager target, TrackRecord record) {
        target.sendEvent(record.eventName, record.pageName, record.properties, null);
    }

    private static class InstanceHolder {
        public static final TrackerManager INSTANCE = new TrackerManager();
    }
}
