/*
 * Tracks network connectivity and lets listeners follow changes. queryNetworkType asks
 * ConnectivityManager for the active network and stores its type, or UNCONNECTED, in a static
 * field. getNetworkType and isNetworkConnected both query again rather than read that field. The
 * receiver is registered with the first listener and unregistered with the last, both under the
 * listeners lock that NetworkChangeReceiver also takes.
 */
package app.env;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.calbetra.networksniffer.entity.NetworkProcess;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.Network;
import com.yunos.tv.common.utils.DnsUtils;

import java.util.HashSet;

/**
 * 网络状态管理
 */
public class NetworkManager2 implements Network {
    public static final String TAG = "NetworkManager";
    /**
     * Marks that no usable network is connected. The types returned by getType are non-negative,
     * so this value does not collide with any of them.
     */
    public static final int UNCONNECTED = -9999;

    /**
     * Starts true until the first listener registers, then holds the state seen at registration or
     * at the latest broadcast.
     */
    public boolean networkConnected = true;
    public boolean lastConnectedState = false;
    public HashSet<INetworkListener> listeners = new HashSet<>();
    public BroadcastReceiver connectivityReceiver = null;
    /**
     * Result of the latest query; -1 means no query has run yet.
     */
    public static int cachedNetworkType = -1;
    public HttpDnsService httpDnsService = null;

    public Context getContext() {
        return DeviceEnvProxy.getProxy().getAppContext();
    }

    public static int queryNetworkType(Context context) {
        if (context == null) {
            cachedNetworkType = UNCONNECTED;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // A network that exists but is not connected, or not available, counts as
                // UNCONNECTED rather than as its type.
                if(activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable()) {
                    cachedNetworkType = UNCONNECTED;
                } else {
                    cachedNetworkType = activeNetworkInfo.getType();
                }
            } catch (Throwable e) {
                cachedNetworkType = UNCONNECTED;
                Log.d(TAG, "getNetworkType failed", e);
            }
        }
        return cachedNetworkType;
    }

    @Override
    public String getIpByHostAsyn(String host) {
        initHttpDnsService();
        if (this.httpDnsService != null) {
            return this.httpDnsService.getIpByHostAsync(host);
        }
        // Returns an empty string, not null, when the DNS service could not be created.
        return "";
    }

    /**
     * 网络类型
     */
    @Override
    public int getNetworkType() {
        return queryNetworkType(getContext());
    }

    @Override
    public boolean isNetworkConnected() {
        return queryNetworkType(getContext()) != UNCONNECTED;
    }

    @Override
    public void registerStateChangedListener(INetworkListener l) {
        synchronized (listeners) {
            listeners.add(l);
            Log.d(TAG, "registerStateChangedListener, size:" + listeners.size());

            // The set is never empty right after add, so in effect this runs only when no receiver
            // exists. Both flags are seeded with the current state so the first broadcast compares
            // against it.
            if (!listeners.isEmpty() && connectivityReceiver == null) {
                connectivityReceiver = new NetworkChangeReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                getContext().registerReceiver(connectivityReceiver, filter);
                networkConnected = isNetworkConnected();
                lastConnectedState = networkConnected;
            }
        }
    }

    @Override
    public void startSniffer(SnifferCallback callback) {
        NetworkProcess.getInstance().start(getContext(),
                new SnifferCallbackWrapper(this, callback));
    }

    @Override
    public void unregisterStateChangedListener(INetworkListener l) {
        synchronized (listeners) {
            listeners.remove(l);
            Log.d(TAG, "unregisterStateChangedListener, size:" + listeners.size());

            // Removing an unknown listener changes nothing. The receiver is released only when the
            // set becomes empty, and a later register creates a new one.
            if (listeners.isEmpty() && connectivityReceiver != null) {
                getContext().unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }
    }

    /**
     * 初始化 httpDnsService
     */
    public final void initHttpDnsService() {
        // A failure is swallowed and leaves the field null, so the next call tries again.
        if (this.httpDnsService == null) {
            try {
                this.httpDnsService = DnsUtils.getService(getContext());
            } catch (Throwable e) {
            }
        }
    }
}
