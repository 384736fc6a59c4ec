/*
 * Supplies the network helper behind NetworkUtilsApi and chooses its implementation at run time.
 * getInstance asks ReadJarClass for the named impl class built with a context, then built without
 * one, and only falls back to this base class when neither is found. The base returns a fixed
 * wireless interface name and checks connectivity through ConnectivityManager.
 */
package com.yunos.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

public class NetworkUtilsApiFw extends BaseClass {

    public static final String TAG = "NetworkUtilsApiFw";

    public Context mContext;

    public NetworkUtilsApiFw() {
    }

    @Override
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public static final String SUBCLASSNAME = "com.yunos.settings.impl.NetworkUtilsApiFwImpl";
    public static NetworkUtilsApiFw getInstance(Context context) {

        NetworkUtilsApiFw obj = (NetworkUtilsApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME, context);
        if (obj == null) {
            log(TAG, "com.yunos.settings.impl.NetworkUtilsApiFwImpl is null,using default constuctor");
            // This lookup passes no context, so setContext is called on the result afterwards; the
            // base-class fallback below also gets its context set after construction.
            obj = (NetworkUtilsApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME);
            if (obj != null)
                obj.setContext(context);
        }
        if (obj == null) {
            try {
                log(TAG, "not found NetworkUtilsApiFwImpl, use NetworkUtilsApiFw");
                obj = new NetworkUtilsApiFw();
                obj.setContext(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * get wireless interface name.
     * @return wlan name
     */
    public String getWlanName() {
        log(TAG, "call getWlanName return wlan0");

        // Fixed in this base class; the method is not final, so a loaded subclass can override it.
        return "wlan0";
    }

    /**
     * get current connected network status.
     * @param context
     * @return true if connected
     */
    public boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectMgr =
                    (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork =
                    connectMgr.getActiveNetworkInfo();
            // Uses isConnected, whereas NetworkUtilsApi.getConnectedType checks isAvailable; false
            // is returned for a null context or when no network is active.
            if (activeNetwork != null) {
                isConnected = activeNetwork.isConnected();
            }
        }
        log(TAG, "isNetworkConnected return " + isConnected);
        return isConnected;
    }
}
