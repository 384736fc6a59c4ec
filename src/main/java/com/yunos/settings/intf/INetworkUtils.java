/*
 * Declares network queries of the settings service: the connection type, hardware address and
 * interface name by type, and whether ethernet, PPPoE, wifi or any network is connected.
 */
package com.yunos.settings.intf;

import android.content.Context;

/**
 * Network helpers of the YunOS settings service.
 */
public interface INetworkUtils {

    int getConnectionType();

    String getHwAddress(int type);

    String getIfName(int networkType);

    boolean isEthConnected();

    boolean isNetworkConnected();

    boolean isPPPoEConnected();

    boolean isWifiConnected();

    void setContext(Context context);
}
