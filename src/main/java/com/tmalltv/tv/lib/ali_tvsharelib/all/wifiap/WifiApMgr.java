/*
 * Keeps one receiver registered for the hotspot state broadcast while the single instance lives,
 * storing the latest state number and logging it. createInst registers the receiver through the
 * constructor. freeInstIf unregisters it and drops the instance, so register and unregister stay
 * paired.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.wifiap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApp;

/**
 * Watches the box's Wi-Fi hotspot being turned on and off.
 */
public class WifiApMgr {

    /** The system's hotspot state broadcast and its extra (hidden in the SDK). */
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";

    private static WifiApMgr sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new WifiApMgr();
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
     * -1 until the first broadcast, and again whenever a broadcast lacks the state extra.
     */
    private int mApState = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state number is stored as sent, without interpretation.
            mApState = intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1);
            LogEx.i(LogEx.tag(WifiApMgr.this), "wifi ap state: " + mApState);
        }
    };

    private WifiApMgr() {
        // Without a context nothing is registered, and release skips the unregister as well.
        if (mContext != null) {
            mContext.registerReceiver(mReceiver, new IntentFilter(WIFI_AP_STATE_CHANGED_ACTION));
        }
    }

    private void release() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
