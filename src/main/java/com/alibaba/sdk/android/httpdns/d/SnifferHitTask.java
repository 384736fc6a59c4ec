/*
 * A Runnable that sends a "biz_sniffer" custom hit with the given params via Tracker.getReporter;
 * an Exception is printed rather than propagated.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class SnifferHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public SnifferHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("biz_sniffer",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
