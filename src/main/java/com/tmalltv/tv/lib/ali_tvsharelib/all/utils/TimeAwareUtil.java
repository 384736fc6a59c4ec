/*
 * Keeps one receiver registered for wall clock and time zone changes while the single instance
 * lives, logging each change with the current wall clock time. createInst registers the receiver.
 * freeInstIf unregisters it and drops the instance, so a second call does nothing.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yunos.lego.LegoApp;

/**
 * Watches the wall clock being set or its time zone changed (a box often starts before its clock
 * is synced).
 */
public class TimeAwareUtil {

    private static TimeAwareUtil sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new TimeAwareUtil();
        }
    }

    public static synchronized void freeInstIf() {
        if (sInst != null) {
            sInst.release();
            sInst = null;
        }
    }

    private final Context mContext = LegoApp.ctx();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wall clock reading is logged so a jump in time shows up between log lines.
            LogEx.i(LogEx.tag(TimeAwareUtil.this), intent.getAction() + ", now: " + System.currentTimeMillis());
        }
    };

    private TimeAwareUtil() {
        // Without a context nothing is registered, and release skips the unregister to match.
        if (mContext != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    private void release() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
