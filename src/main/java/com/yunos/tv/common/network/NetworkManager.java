/*
 * Singleton that tracks connectivity through the CONNECTIVITY_ACTION broadcast. init registers the
 * receiver once with the application context and sets the no-network handler. After that, each
 * broadcast recomputes the state and notifies listeners only when connected flips. The listener
 * list is guarded by its own lock and copied before the callbacks run. isNetworkConnected asks the
 * system directly once init has stored a context, and until then returns the cached flag.
 */
package com.yunos.tv.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the box's network and tells its listeners when it connects or disconnects.
 */
public class NetworkManager {

    /**
     * Returned by getNetworkType when there is no connected network. Any other value is the active
     * network's type.
     */
    public static final int UNCONNECTED = -9999;

    /**
     * Hears the network connect or disconnect: the new state and the one before.
     */
    public interface INetworkListener {
        void onNetworkChanged(boolean isConnected, boolean lastIsConnected);
    }

    /**
     * volatile is needed for the double-checked creation in instance(), so no thread sees a partly
     * built object.
     */
    private static volatile NetworkManager sInstance;

    public static NetworkManager instance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    private Context mContext;
    /**
     * Assumed connected until init or a broadcast measures the real state.
     */
    private boolean mConnected = true;
    private final List<INetworkListener> mListeners = new ArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean last = mConnected;
            // Receivers run on the main thread, so mConnected is written only there once init has
            // run.
            mConnected = isNetworkAvailable(context);
            // A broadcast that does not change the state, such as one network handing over to
            // another, notifies no one.
            if (last != mConnected) {
                List<INetworkListener> listeners;
                synchronized (mListeners) {
                    // The callbacks run over a copy, so a listener may register or unregister from
                    // inside onNetworkChanged.
                    listeners = new ArrayList<>(mListeners);
                }
                for (INetworkListener listener : listeners) {
                    listener.onNetworkChanged(mConnected, last);
                }
            }
        }
    };

    /**
     * Starts watching the network; handler tells the user when a request finds no network.
     */
    public synchronized void init(Context context, NoNetworkException.NoNetworkHanler handler) {
        // The handler is replaced on every call, even when the receiver is already registered or
        // the context is null.
        NoNetworkException.setHandler(handler);
        if (mContext != null || context == null) {
            return;
        }
        // The application context keeps the receiver tied to the process, not to an activity that
        // called init.
        mContext = context.getApplicationContext();
        mConnected = isNetworkAvailable(mContext);
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public boolean isNetworkConnected() {
        // Before init this returns the cached flag, which is true unless a broadcast changed it.
        return mContext != null ? isNetworkAvailable(mContext) : mConnected;
    }

    public void registerStateChangedListener(INetworkListener listener) {
        synchronized (mListeners) {
            // Null and a listener already in the list are ignored, so each listener is called at
            // most once per change.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unregisterStateChangedListener(INetworkListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public static boolean isNetworkAvailable() {
        return instance().isNetworkConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != UNCONNECTED;
    }

    /**
     * The ConnectivityManager type of the active network, UNCONNECTED without one.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return UNCONNECTED;
        }
        try {
            // A failing system service lookup is caught below and counts as no network.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // A network that is only connecting counts as no network.
            if (info == null || !info.isConnected()) {
                return UNCONNECTED;
            }
            return info.getType();
        } catch (RuntimeException e) {
            return UNCONNECTED;
        }
    }
}
