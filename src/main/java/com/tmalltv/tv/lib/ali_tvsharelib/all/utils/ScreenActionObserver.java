/*
 * Keeps one receiver registered for screen on and off broadcasts while the single instance lives,
 * recording the last state and logging each change. createInst registers the receiver through the
 * constructor. freeInstIf unregisters it and drops the instance, so each register is matched by
 * one unregister.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yunos.lego.LegoApp;

/**
 * Watches the screen being turned on and off.
 */
public class ScreenActionObserver {

    private static ScreenActionObserver sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new ScreenActionObserver();
        }
    }

    public static synchronized void freeInstIf() {
        if (sInst != null) {
            sInst.release();
            sInst = null;
        }
    }

    private final Context mContext = LegoApp.ctx();
    /**
     * Assumed on until the first broadcast arrives, since no state is read at start.
     */
    private boolean mScreenOn = true;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than SCREEN_ON counts as off; the filter lets through only
            // SCREEN_ON and SCREEN_OFF.
            mScreenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            LogEx.i(LogEx.tag(ScreenActionObserver.this), "screen on: " + mScreenOn);
        }
    };

    private ScreenActionObserver() {
        // Without a context nothing is registered, and release then skips the unregister too.
        if (mContext != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    private void release() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
