/*
 * Declares the PPPoE calls: dialing with a name and password, disconnecting and ending the
 * connection, and the stored username, password and auto-dial flag. State changes arrive through
 * broadcasts: addFilter and onReceive let the implementation take part in receiving them.
 * registerPppoeReceiver links those broadcasts to an IPppoeStateCallback.
 */
package com.yunos.settings.intf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.yunos.settings.lib.IPppoeStateCallback;
import com.yunos.settings.lib.NetworkState;

/**
 * PPPoE dial-up settings through the YunOS settings service.
 */
public interface IPppoeApiSetting {

    /**
     * The running flag is set and cleared by this pair of calls.
     */
    void clear_pppoe_running_flag();

    void set_pppoe_running_flag();

    void addFilter(IntentFilter filter);

    void connect(String name, String password);

    String getPppoeIfaceName();

    String getUsername();

    String getPassword();

    boolean isLinkPlugin();

    void disconnect();

    void terminate();

    void onReceive(Context context, Intent intent);

    boolean isPppoeConnected();

    void registerPppoeReceiver(IPppoeStateCallback cb);

    void unregisterPppoeReceiver();

    void setUsername(String username);

    void setPassword(String password);

    void simulateConnected();

    boolean getAutoDialFlag();

    void setAutoDialFlag(boolean status);

    /**
     * Returns the dial-up connection's NetworkState, the same type the ethernet calls use.
     */
    NetworkState getPppoeNetworkState();

    boolean isActive();

    void updatePppoeDns(String dnsserver);

    void setContext(Context context);
}
