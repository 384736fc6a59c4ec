/*
 * A Runnable that asks the reporter from Tracker.getReporter to send a "biz_active" custom hit
 * with no parameters, and prints any Exception instead of rethrowing it.
 */
package com.alibaba.sdk.android.httpdns.d;

public class ActiveHitTask implements Runnable{

    public final Tracker tracker;

    public ActiveHitTask(Tracker tracker){
        this.tracker = tracker;
    }

    @Override
    public void run() {
        try{
            Tracker.getReporter(tracker).sendCustomHit("biz_active",null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
