/*
 * A Runnable that sends a "perf_user_getip" custom hit carrying the given params via
 * Tracker.getReporter, printing any Exception instead of letting it escape run.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class UserGetIpPerfHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public UserGetIpPerfHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("perf_user_getip",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
