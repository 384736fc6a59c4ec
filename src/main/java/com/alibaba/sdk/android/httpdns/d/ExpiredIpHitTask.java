/*
 * A Runnable that reports a "biz_expired_ip" custom hit with the supplied params via
 * Tracker.getReporter; an Exception thrown while sending is printed, not propagated.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class ExpiredIpHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public ExpiredIpHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("biz_expired_ip",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
