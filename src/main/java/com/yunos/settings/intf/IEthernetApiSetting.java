/*
 * Declares the wired-network calls. They read and refresh the NetworkState, set static or DHCP
 * addressing, and check the cable and the ethernet and wifi interfaces. Events reach the caller
 * through a listener of the com.yunos.settings.lib callback type.
 */
package com.yunos.settings.intf;

import android.content.Context;
import com.yunos.settings.lib.IEthernetEventCallback;
import com.yunos.settings.lib.NetworkState;

/**
 * Wired network (ethernet) settings through the YunOS settings service.
 */
public interface IEthernetApiSetting {

    NetworkState getNetworkState();

    void refreshEthInfo();

    /**
     * Both configuration calls return the NetworkState that results.
     */
    NetworkState configEthStatic();

    NetworkState configEthDHCP();

    boolean isEthIfIpActive(String ifname);

    boolean isEthernetPlugin();

    boolean ethMissing();

    boolean wifiMissing();

    boolean isDhcpMode();

    void setDhcpMode();

    /**
     * The DHCP mode is passed as an int here, while isDhcpMode reports a boolean.
     */
    void updateEthernetAttrbutes(int bDhcpMode, NetworkState netstat);

    void startRefresher();

    void registerEthernetEventListener(IEthernetEventCallback callback);


    void unregisterEthernetEventListener();

    void setContext(Context context);
}
