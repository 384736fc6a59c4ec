/*
 * A Runnable that reports a "biz_local_disable" custom hit carrying the supplied params through
 * Tracker.getReporter, printing any Exception instead of letting it escape.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class LocalDisableHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public LocalDisableHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("biz_local_disable",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
