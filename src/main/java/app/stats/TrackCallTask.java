/*
 * Holds a TrackerManager and a TrackRecord so an executor can later run TrackerManager.track on
 * them as a Callable whose result is always null.
 */
package app.stats;

import app.startup2.record.TrackRecord;

import java.util.concurrent.Callable;

/**
 * 默认track提交
 */

public class TrackCallTask implements Callable<Object> {
    public final TrackRecord record;
    public final TrackerManager target;

    public TrackCallTask(TrackerManager target, TrackRecord record) {
        this.target = target;
        this.record = record;
    }

    @Override
    public Object call() throws Exception {
        TrackerManager.track(target, record);
        return null;
    }
}
