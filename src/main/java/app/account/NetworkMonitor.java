/*
 * Tracks the app's active network type as a lazily created singleton that also serves as a Network
 * provider. The connectivity receiver is registered on first use of isNetworkConnected or the
 * listener methods, after an initial read of the type. From then on NetworkChangeReceiver
 * refreshes networkType and dispatches to listeners through the static accessors. Host lookups go
 * through an HTTP DNS service that is created on the first request.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.context.AppContext;
import app.core.log.LogFacade;
import child.lock.dialog.NetworkAlertDialog2;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.youku.android.mws.provider.env.Network;
import com.yunos.tv.common.utils.DnsUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkMonitor implements Network {

    public BroadcastReceiver connectivityReceiver;
    public volatile boolean receiverRegistered = false;
    /**
     * Sentinel for no usable network, distinct from the type values ConnectivityManager reports.
     */
    public static final int NETWORK_NONE = -9999;
    public int networkType = NETWORK_NONE;
    /**
     * In this copy-on-write set the receiver iterates a snapshot, so listeners added or removed
     * during dispatch don't disturb the loop. A listener added twice is stored once.
     */
    public Set<INetworkListener> listeners = new CopyOnWriteArraySet<INetworkListener>();
    public static volatile NetworkMonitor instance;
    public HttpDnsService httpDnsService = null;

    public NetworkMonitor() {
        connectivityReceiver = new NetworkChangeReceiver(this);
    }

    /**
     * Static accessors that NetworkChangeReceiver uses to read, refresh and dispatch on this
     * monitor's state.
     */
    public static int readNetworkType(NetworkMonitor monitor) {
        return monitor.networkType;
    }

    public static void refreshNetworkState(NetworkMonitor monitor) {
        monitor.updateNetworkType();
    }

    public static Set<INetworkListener> getListeners(NetworkMonitor monitor) {
        return monitor.listeners;
    }

    /**
     * Creates the singleton and registers the receiver on the first call, so it works before any
     * other setup.
     */
    public static boolean hasConnection() {
        return NetworkMonitor.getInstance().isNetworkConnected();
    }

    public static boolean isConnected() {
        return hasConnection();
    }

    public void registerReceiver2() {
        // Checks the volatile flag twice, the second time under the class lock, so concurrent
        // first calls register only once. The type is read before registering, so a query right
        // after does not see the initial NETWORK_NONE.
        if (!receiverRegistered) {
            synchronized (NetworkMonitor.class) {
                if (!receiverRegistered) {
                    this.updateNetworkType();
                    AppContext.getApplication().registerReceiver(connectivityReceiver,
                            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    receiverRegistered = true;
                }
            }
        }
    }


    public final void updateNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = null;
        int type = NETWORK_NONE;

        if (manager != null) {
            info = manager.getActiveNetworkInfo();
            // An active network counts only when it is both connected and available. Otherwise, or
            // with no ConnectivityManager, the type becomes NETWORK_NONE.
            if (info != null && info.isConnected() && info.isAvailable()) {
                type = info.getType();
                networkType = type;
                return;
            }
        } else {
            LogFacade.error("NetworkInfo", "ConnectivityManager service get fail!");
        }

        networkType = type;
    }

    @Override
    public void startSniffer(SnifferCallback snifferCallback) {
    }

    @Override
    public String getIpByHostAsyn(String host) {
        // Returns an empty string when the DNS service could not be created.
        initHttpDns();
        if(null != httpDnsService){
           return httpDnsService.getIpByHostAsync(host);
        }
        return "";
    }

    @Override
    public int getNetworkType() {
        // Unlike isNetworkConnected, this does not register the receiver. Before first
        // registration it therefore returns the initial NETWORK_NONE.
        return networkType;
    }

    @Override
    public boolean isNetworkConnected() {
        ensureRegistered();
        return networkType != NETWORK_NONE;
    }

    @Override
    public void registerStateChangedListener(INetworkListener listener) {
        ensureRegistered();
        listeners.add(listener);
    }

    @Override
    public void unregisterStateChangedListener(INetworkListener listener) {
        ensureRegistered();
        listeners.remove(listener);
    }

    public static NetworkMonitor getInstance() {
        if (null == instance) {
            synchronized (NetworkMonitor.class) {
                if (null == instance) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public final void ensureRegistered() {
        if (receiverRegistered) {
            return;
        }
        registerReceiver2();
    }

    public final void initHttpDns() {
        // A failed creation is swallowed and leaves the field null, so the next lookup tries
        // again.
        if(this.httpDnsService == null){
            try {
                httpDnsService = DnsUtils.getService(AppContext.getContext());
            } catch (Throwable throwable) {
                
            }
        }
    }

    public static boolean checkNetworkOrPrompt(Context context) {
        // When offline, shows the no-network dialog and returns false. The receiver hides the
        // dialog again on reconnect.
        if (!NetworkMonitor.hasConnection()) {
            NetworkAlertDialog2.show(context);
            return false;
        }
        return true;
    }

}
