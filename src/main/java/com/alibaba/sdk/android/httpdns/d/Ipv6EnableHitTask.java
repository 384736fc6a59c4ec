/*
 * A Runnable that sends a "biz_ipv6_enable" custom hit with the given params via
 * Tracker.getReporter; an Exception raised by the send is printed rather than rethrown.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class Ipv6EnableHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public Ipv6EnableHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("biz_ipv6_enable",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
