package com.yunos.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yunos.settings.lib.IPppoeStateCallback;
import com.yunos.settings.lib.NetworkState;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

/**
 * Abstract pppoe backend; the only instance comes from the impl class loaded by name, since there
 * is no default subclass to fall back to.
 */
public abstract class PppoeApiFw extends BaseClass {
    public static final String TAG = "PppoeApiFw";

    public Context mContext;

    public PppoeApiFw() {
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public static final String SUBCLASSNAME = "com.yunos.settings.impl.PppoeApiFwImpl";

    /**
     * Returns null when the impl class cannot be loaded either way; any exception, including a
     * null result from the second load reaching setContext, is caught and logged.
     */
    public static PppoeApiFw getInstance(Context context) {
        PppoeApiFw obj = null;
        try {
            obj = (PppoeApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME, context);
            if (obj == null) {
                log(TAG, "com.yunos.settings.impl.PppoeApiFwImpl is null,using default constuctor");
                obj = (PppoeApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME);
                obj.setContext(context);
            }

        } catch (Exception e) {
            log(TAG, e.toString());
        }
        return obj;
    }

    /**
     * Only warns; the impl may override it.
     */
    @Deprecated
    public void simulateConnected() {
        deprecatedWarning();
    }

    public abstract void clear_pppoe_running_flag();

    /**
     * Pairs with clear_pppoe_running_flag; the flag's meaning is set by the impl.
     */
    public abstract void set_pppoe_running_flag();

    public abstract void addFilter(IntentFilter filter);

    /**
     * connect pppoe with username and password. this method establishes pppoe connection.
     * @param username username
     * @param password password
     */
    public abstract void connect(String username, String password);

    /**
     * get pppoe interface name.
     * @return pppoe iface name
     */
    public abstract String getPppoeIfaceName();

    /**
     * set auto dial flag.
     * @param autoDial true: enable auto dial
     * false : disable auto dial.
     */
    public abstract void setAutoDialFlag(boolean autoDial);

    /**
     * get auto dial flag.
     * @return true if auto dial enabled else return false
     */
    public abstract boolean getAutoDialFlag();

    /**
     * get pppoe username.
     * @return username
     */
    public abstract String getUsername();

    /**
     * get pppoe password.
     * @return password
     */
    public abstract String getPassword();

    /**
     * check if pppoe cable status is plugged or not.
     * @return return false if the cable is unplugged, else return true.
     */
    public abstract boolean isLinkPlugin();

    /**
     * disconnect pppoe connection.
     */
    public abstract void disconnect();

    /**
     * terminate the pppoe.
     */
    public abstract void terminate();

    /**
     * process broadcast msg and callback to pppoe callback.
     * @see com.yunos.settings.lib.IPppoeStateCallback
     * @param context Context
     * @param intent receive intent information
     */
    public abstract void onReceive(Context context, Intent intent);

    /**
     * this method check if pppoe is connected or not.
     * @return return true if connected else return false.
     */
    public abstract boolean isPppoeConnected();

    /**
     * check if pppoe is active.
     * @return true if pppoe is active else return false.
     */
    public abstract boolean isActive();

    /**
     * register pppoe callback for receiving pppoe status changes.
     * @param cb pppoe callback
     */
    public abstract void registerPppoeReceiver(IPppoeStateCallback cb);

    /**
     * unregister pppoe callback.
     */
    public abstract void unregisterPppoeReceiver();

    /**
     * Store pppoe username; PppoeApi logs this call without its value.
     */
    public abstract void setUsername(String name);

    /**
     * store pppoe password.
     * @param password password
     */
    public abstract void setPassword(String password);

    /**
     * PppoeApi calls toString on the result, so implementations must not return null.
     */
    public abstract NetworkState getPppoeNetworkState();

    /**
     * Takes the DNS server as a string; PppoeApi logs the value before passing it on.
     */
    public abstract void updatePppoeDns(String nameserver);
}
