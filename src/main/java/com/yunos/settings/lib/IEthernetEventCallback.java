/*
 * One-method callback that receives the wired NetworkState; IEthernetApiSetting registers it.
 */
package com.yunos.settings.lib;

/**
 * Receives the wired network state on every ethernet event.
 */
public interface IEthernetEventCallback {

    void executeWithNetworkState(NetworkState state);
}
