/*
 * A Runnable that reports a "perf_ipselection" custom hit carrying the supplied params through
 * Tracker.getReporter; any Exception is printed and kept from leaving run.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class IpSelectionPerfHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public IpSelectionPerfHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("perf_ipselection",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
