/*
 * Answers settings questions about the active network: which kind of link is up, whether Ethernet
 * or Wi-Fi is connected, and a link's interface name and hardware address. Active-network type is
 * read straight from ConnectivityManager, while the wireless name and the plain connected check go
 * to a NetworkUtilsApiFw instance, and PPPoE answers come from a new PppoeApi per query. The link
 * codes 1, 2 and 3 returned by getConnectionType are the codes getIfName and getHwAddress accept.
 */
package com.yunos.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yunos.settings.intf.INetworkUtils;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.YunOSUtils;

public class NetworkUtilsApi extends BaseClass implements INetworkUtils {

    public static final String TAG = "NetworkUtils";

    public Context mContext;

    public NetworkUtilsApiFw networkUtilsApiFw;

    /**
     * networkUtilsApiFw must be assigned before setContext runs, because setContext forwards the
     * context to it.
     */
    public NetworkUtilsApi(Context context) {
        mContext = context;
        networkUtilsApiFw = NetworkUtilsApiFw.getInstance(context);
        setContext(context);
    }

    /**
     * return type of the active network.
     * @param context
     * @return type of the active available network, else return -1.
     */
    public int getConnectedType(Context context) {
        // Stays -1 for a null context, no active network, or an active network that reports it is
        // not available; otherwise it holds a ConnectivityManager TYPE_ constant.
        int connectedType = -1;
        if (context != null) {
            ConnectivityManager connectMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork =
                    connectMgr.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                connectedType = activeNetwork.getType();
            }
        }
        log(TAG, "getConnectionType return " + connectedType);
        return connectedType;
    }

    @Override
    public int getConnectionType() {
        // Kept at -1 when no case matches. PPPoE is checked only when the active type is neither
        // Ethernet nor Wi-Fi, so an active Wi-Fi network returns 2 even if a PPPoE session is also
        // up.
        int retType = -1;
        int type = getConnectedType(mContext);
        log(TAG, "connection Type is " + type);
        // 1: ethernet, 2: wifi, 3: pppoe
        if (type == ConnectivityManager.TYPE_ETHERNET) {
            retType = 1;
            log(TAG, "ethernet");
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            retType = 2;
            log(TAG, "wifi");
        } else {
            if (isPPPoEConnected()) {
                retType = 3;
                log(TAG, "pppoe");
            }
        }
        return retType;
    }

    @Override
    public String getHwAddress(int type) {
        String address = "00:00:00:00:00:00";
        // An unknown type code gives a null name, so the preset address is returned without any
        // lookup.
        String name = getIfName(type);
        if (name != null) {
            address = YunOSUtils.getHwAddress(name);
        }

        log(TAG, "getHwAddress for iface type " + type + " name " + name);
        log(TAG, "mac address is " + address);
        return address;
    }

    @Override
    public String getIfName(int networkType) {
        String name = null;
        // Each code asks a different source; code 3 builds a new PppoeApi, which obtains its own
        // PppoeApiFw through getInstance on every call.
        switch (networkType) {
        case 1:
            name = EthernetApiFw.getInstance(mContext).getEthIfname();
            break;
        case 2:
            name = networkUtilsApiFw.getWlanName();
            break;
        case 3:
            PppoeApi pppoeApi = new PppoeApi(mContext);
            name = pppoeApi.getPppoeIfaceName();
            break;
        default:
            loge(TAG, "wrong network type " + networkType);
        }
        log(TAG, "getIfName return iface name " + name);
        return name;
    }

    @Override
    public boolean isEthConnected() {
        // Two separate ConnectivityManager reads: the active network must report connected here
        // and available with Ethernet type in getConnectedType.
        if (isNetworkConnected() &&
                getConnectedType(mContext) == ConnectivityManager.TYPE_ETHERNET) {
            log(TAG, "isEthConnected return true");
            return true;
        }
        log(TAG, "isEthConnected return false");
        return false;
    }

    @Override
    public boolean isNetworkConnected() {

        return networkUtilsApiFw.isNetworkConnected(mContext);
    }

    @Override
    public boolean isPPPoEConnected() {
        PppoeApi pppoe = new PppoeApi(mContext);
        return pppoe.isPppoeConnected();
    }

    @Override
    public boolean isWifiConnected() {
        // Same two-step check as isEthConnected, with the Wi-Fi type instead.
        if (isNetworkConnected() &&
                getConnectedType(mContext) == ConnectivityManager.TYPE_WIFI) {
            log(TAG, "isWifiConnected return true");
            return true;
        }
        log(TAG, "isWifiConnected return false");
        return false;
    }

    @Override
    public void setContext(Context context) {
        log(TAG, "setContext " + context);
        mContext = context;
        networkUtilsApiFw.setContext(context);
    }
}
