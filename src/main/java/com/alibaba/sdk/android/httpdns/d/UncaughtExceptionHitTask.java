/*
 * A Runnable that reports an "err_uncaught_exception" custom hit with the supplied params through
 * Tracker.getReporter; an Exception thrown while sending is printed, not propagated.
 */
package com.alibaba.sdk.android.httpdns.d;

import java.util.Map;

public class UncaughtExceptionHitTask implements Runnable{

    public final Map params;
    public final Tracker tracker;

    public UncaughtExceptionHitTask(Tracker tracker, Map params){
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("err_uncaught_exception",params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
