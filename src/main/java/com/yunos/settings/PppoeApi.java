/*
 * Exposes PPPoE dialing, credentials, auto-dial and status to settings code by forwarding every
 * call to a PppoeApiFw implementation, logging each call. The constructor uses the context only to
 * obtain that implementation through PppoeApiFw.getInstance; no context is kept in this class, and
 * setContext hands a new one straight to the implementation. Connection state, stored credentials
 * and the registered status callback all live behind pppoeApiFw, so this class holds no state of
 * its own.
 */
package com.yunos.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yunos.settings.intf.IPppoeApiSetting;
import com.yunos.settings.lib.IPppoeStateCallback;
import com.yunos.settings.lib.NetworkState;
import com.yunos.settings.utils.BaseClass;

public class PppoeApi extends BaseClass implements IPppoeApiSetting {

    public static final String TAG = "PppoeApi";

    /**
     * Set once in the constructor and used by every method; each PppoeApi made, as NetworkUtilsApi
     * does per query, makes its own getInstance call.
     */
    public PppoeApiFw pppoeApiFw;

    public PppoeApi(Context context) {
        pppoeApiFw = PppoeApiFw.getInstance(context);
    }

    @Override
    public void clear_pppoe_running_flag() {
        log(TAG, "call clear_pppoe_running_flag");

        pppoeApiFw.clear_pppoe_running_flag();
    }

    @Override
    public void set_pppoe_running_flag() {
        log(TAG, "call set_pppoe_running_flag");

        pppoeApiFw.set_pppoe_running_flag();
    }

    @Override
    public void addFilter(IntentFilter filter) {
        log(TAG, "call addFilter");

        pppoeApiFw.addFilter(filter);
    }

    @Override
    public void connect(String name, String password) {
        // Only the call is logged; the username and password are not written out.
        log(TAG, "call connect");

        pppoeApiFw.connect(name, password);

    }

    @Override
    public String getPppoeIfaceName() {

        String name = pppoeApiFw.getPppoeIfaceName();
        log(TAG, "call getPppoeIfaceName return " + name);

        return name;
    }

    @Override
    public String getUsername() {

        String username = pppoeApiFw.getUsername();
        log(TAG, "call getUsername return " + username);

        return username;
    }

    @Override
    public String getPassword() {

        // The returned password is not logged, unlike getUsername, which logs the value it
        // returns.
        log(TAG, "call getPassword");

        return pppoeApiFw.getPassword();
    }

    @Override
    public boolean isLinkPlugin() {

        boolean linkPlugin = pppoeApiFw.isLinkPlugin();

        log(TAG, "call isLinkPlugin return " + linkPlugin);

        return linkPlugin;
    }

    @Override
    public void disconnect() {
        log(TAG, "call disconnect.");

        pppoeApiFw.disconnect();
    }

    @Override
    public void terminate() {

        log(TAG, "call terminate.");

        pppoeApiFw.terminate();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        log(TAG, "call onReceive");

        pppoeApiFw.onReceive(context, intent);
    }

    @Override
    public boolean isPppoeConnected() {

        boolean status = pppoeApiFw.isPppoeConnected();

        log(TAG, "call isPppoeConnected return " + status);

        return status;
    }

    @Override
    public void registerPppoeReceiver(IPppoeStateCallback cb) {

        log(TAG, "call registerPppoeReceiver");

        // Per the PppoeApiFw contract, status changes reach cb through the implementation's
        // onReceive handling; unregisterPppoeReceiver takes no argument and undoes this
        // registration.
        pppoeApiFw.registerPppoeReceiver(cb);
    }

    @Override
    public void unregisterPppoeReceiver() {

        log(TAG, "call unregisterPppoeReceiver");

        pppoeApiFw.unregisterPppoeReceiver();
    }

    @Override
    public void setUsername(String username) {
        // As with connect, the credential value itself is kept out of the log.
        log(TAG, "call setUsername");
        pppoeApiFw.setUsername(username);
    }

    @Override
    public void setPassword(String password) {
        log(TAG, "call setPassword");
        pppoeApiFw.setPassword(password);
    }

    @Override
    @Deprecated
    public void simulateConnected() {
        // deprecatedWarning from BaseClass runs first, and the call is still forwarded to the
        // implementation.
        deprecatedWarning();

        pppoeApiFw.simulateConnected();
    }

    @Override
    public boolean getAutoDialFlag() {
        boolean autoDial = pppoeApiFw.getAutoDialFlag();
        log(TAG, "call getAutoDialFlag return " + autoDial);
        return autoDial;
    }

    @Override
    public void setAutoDialFlag(boolean status) {
        log(TAG, "call setAutoDialFlag " + status);

        pppoeApiFw.setAutoDialFlag(status);
    }

    @Override
    public NetworkState getPppoeNetworkState() {

        NetworkState ns = pppoeApiFw.getPppoeNetworkState();
        // The state is logged through its toString before it is returned.
        log(TAG, "getPppoeNetworkState return " + ns.toString());
        return ns;
    }

    @Override
    @Deprecated
    public boolean isActive() {
        // Warns as deprecated, then still returns the implementation's answer.
        deprecatedWarning();

        return pppoeApiFw.isActive();
    }

    @Override
    public void updatePppoeDns(String dnsserver) {
        log(TAG, "call updatePppoeDns dns:" + dnsserver);

        pppoeApiFw.updatePppoeDns(dnsserver);
    }

    @Override
    public void setContext(Context context) {
        log(TAG, "setContext " + context);

        // Only the implementation receives the context; nothing is stored in this class.
        pppoeApiFw.setContext(context);
    }
}
