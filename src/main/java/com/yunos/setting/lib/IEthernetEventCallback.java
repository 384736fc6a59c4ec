/*
 * One-method callback that receives a NetworkState. It is a separate type from
 * com.yunos.settings.lib.IEthernetEventCallback, which is the one IEthernetApiSetting takes.
 */
package com.yunos.setting.lib;

/**
 * Stand-in for the ethernet event callback of the YunOS TV settings service jar (a device
 * library).
 */
public interface IEthernetEventCallback {

    void executeWithNetworkState(NetworkState state);
}
