package com.yunos.settings.lib;

/**
 * Receives PPPoE dial-up state changes (PppoeApiFw.onReceive turns the broadcasts into calls).
 */
public interface IPppoeStateCallback {

    /** {@code state}: the new connection state; {@code errorCode}: 0, or why dialing failed. */
    void onPppoeStateChanged(int state, int errorCode);
}
