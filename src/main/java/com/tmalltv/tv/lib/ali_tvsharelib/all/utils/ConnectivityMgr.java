/*
 * createInst builds one instance that queries the active network at once, then listens for the
 * connectivity broadcast and queries again on each one. Listeners are told only when the mapped
 * type differs from the cached one, and getCurrentConnectivity returns that cached type without
 * asking again. freeInstIf unregisters the receiver and drops the listeners, and getInst returns
 * null outside the span between createInst and freeInstIf.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yunos.lego.LegoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the kind of network the box is on and tells its listeners when it changes.
 */
public class ConnectivityMgr {

    /**
     * The kind of the active network.
     */
    public enum ConnectivityType {
        NONE, WIFI, ETHERNET, MOBILE, OTHER
    }

    /**
     * Hears the kind of network change.
     */
    public interface IConnectivityListener {
        void onConnectivityChanged(ConnectivityType type);
    }

    private static ConnectivityMgr sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new ConnectivityMgr();
        }
    }

    public static synchronized void freeInstIf() {
        if (sInst != null) {
            sInst.release();
            sInst = null;
        }
    }

    public static synchronized ConnectivityMgr getInst() {
        return sInst;
    }

    /**
     * Taken from LegoApp.ctx() when the instance is built; if it is null, query always returns
     * NONE and no receiver is registered, so the type stays NONE.
     */
    private final Context mContext = LegoApp.ctx();
    private final List<IConnectivityListener> mListeners = new ArrayList<>();
    /**
     * Not volatile; the receiver writes it on the main thread, and getCurrentConnectivity reads it
     * without a lock.
     */
    private ConnectivityType mCurrent;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One change can bring several broadcasts; comparing against mCurrent filters the
            // repeats, so listeners hear each new type only once.
            ConnectivityType type = query();
            if (type != mCurrent) {
                mCurrent = type;
                // Walks a copy, so a listener may register or unregister from inside the callback.
                for (IConnectivityListener listener : new ArrayList<>(mListeners)) {
                    listener.onConnectivityChanged(type);
                }
            }
        }
    };

    private ConnectivityMgr() {
        // Queried before registering: this broadcast is sticky and may arrive as soon as the
        // receiver is registered, and with mCurrent already set, an unchanged type fires nothing.
        mCurrent = query();
        if (mContext != null) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void release() {
        if (mContext != null) {
            // Uses the same null check as the constructor, so the receiver is unregistered only if
            // it was registered, since unregisterReceiver throws IllegalArgumentException
            // otherwise.
            mContext.unregisterReceiver(mReceiver);
        }
        mListeners.clear();
    }

    private ConnectivityType query() {
        ConnectivityManager manager = mContext != null
                ? (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that exists but is not connected, for example one still connecting, counts as
        // NONE.
        if (info == null || !info.isConnected()) {
            return ConnectivityType.NONE;
        }
        // Example: TYPE_WIFI maps to WIFI, while a Bluetooth or VPN network falls to OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectivityType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectivityType.ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectivityType.MOBILE;
            default:
                return ConnectivityType.OTHER;
        }
    }

    public ConnectivityType getCurrentConnectivity() {
        return mCurrent;
    }

    public void registerConnectivityListener(IConnectivityListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterConnectivityListenerIf(IConnectivityListener listener) {
        // Removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }
}
