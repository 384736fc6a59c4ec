/*
 * A Runnable that sends a "perf_srv" custom hit carrying the given params via Tracker.getReporter;
 * any Exception from the send is printed and swallowed.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class SrvPerfHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public SrvPerfHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("perf_srv",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
