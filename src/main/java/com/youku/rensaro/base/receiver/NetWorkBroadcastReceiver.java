/*
 * Handles connectivity-change broadcasts by classifying the current network as Wi-Fi, mobile or
 * none and passing that type to each listener in the public list, in list order.
 * notifyNetTypeChanged is public, so a type can also be pushed without a broadcast.
 */
package com.youku.rensaro.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.network.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    public List<NetStateListener> listeners = new ArrayList<>();

    public enum NetType { WIFI, MOBILE, NONE }

    public interface NetStateListener {
        void onNetTypeChanged(NetType aNetType);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 无论 wifi 还是 3g 都需要监听
            if (NetworkUtils2.isNetworkAvailable(context)) {
                if (NetworkUtils2.isWifi(context)){
                    notifyNetTypeChanged(NetType.WIFI);
                } else {
                    // Any available network that is not Wi-Fi is reported as MOBILE.
                    notifyNetTypeChanged(NetType.MOBILE);
                }
            } else {
                // NONE is sent whenever no network is available.
                notifyNetTypeChanged(NetType.NONE);
            }
        }
    }

    /**
     * Listeners are called one after another on the caller's thread, and the same type is sent
     * again even if it has not changed since the last broadcast.
     */
    public final void notifyNetTypeChanged(NetType aNetType) {
        if (listeners != null) {
            for (NetStateListener listener : listeners) {
                listener.onNetTypeChanged(aNetType);
            }
        }
    }

}
