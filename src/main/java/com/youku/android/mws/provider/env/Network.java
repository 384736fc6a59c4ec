/*
 * Reports the network type and connectivity and resolves a host's IP. Listeners registered here
 * get onNetworkChanged with both the current and the previous connected state. SnifferCallback
 * declares no methods.
 */
package com.youku.android.mws.provider.env;

/**
 * The network state, with listeners of its changes.
 */
public interface Network {

    String getIpByHostAsyn(String host);

    int getNetworkType();

    boolean isNetworkConnected();

    void registerStateChangedListener(INetworkListener l);

    void startSniffer(SnifferCallback callback);

    void unregisterStateChangedListener(INetworkListener l);

    interface INetworkListener {
        void onNetworkChanged(boolean isConnected, boolean lastIsConnected);
    }

    /**
     * Receives the result of a network sniff.
     */
    interface SnifferCallback {
    }
}
