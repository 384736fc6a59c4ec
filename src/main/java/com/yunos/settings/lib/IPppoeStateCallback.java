package com.yunos.settings.lib;

/**
 * Receives PPPoE dial-up state changes (PppoeApiFw.onReceive turns the broadcasts into calls).
 */
public interface IPppoeStateCallback {

}
