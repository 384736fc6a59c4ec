/*
 * A Runnable that sends a "perf_getip" custom hit with the given params map through
 * Tracker.getReporter, printing and swallowing any Exception from the send.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class GetIpPerfHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public GetIpPerfHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("perf_getip",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
