/*
 * A Runnable that sends an "err_sc" custom hit with the given params via Tracker.getReporter; any
 * Exception from the send is printed and swallowed.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class ScErrorHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public ScErrorHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("err_sc",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
