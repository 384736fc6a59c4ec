/*
 * A single cached NetworkState is kept in mNetworkState, and subclasses supply the device-specific
 * checks and configuration. refreshEthInfo checks whether the cable is plugged in and whether the
 * interface has an IP. From that it fills the cache through setConnectStat, or clears it with a
 * reason code through setDisconnectStat. getNetworkState hands out a clone of the cache, so
 * refreshEthInfo must run before the cache holds any interface data. Instances come from
 * getInstance, which loads the class named by SUBCLASSNAME.
 */
package com.yunos.settings;

import android.content.Context;
import android.os.SystemProperties;

import com.yunos.settings.lib.IEthernetEventCallback;
import com.yunos.settings.lib.NetworkState;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;
import com.yunos.settings.utils.YunOSUtils;

public abstract class EthernetApiFw extends BaseClass {

    public final static String TAG = "EthernetApiFw";

    public final static String SUBCLASSNAME = "com.yunos.settings.impl.EthernetApiFwImpl";

    public Context mContext;

    /**
     * Shared state written by setConnectStat and setDisconnectStat. It is final, so updates change
     * its fields rather than replacing the object.
     */
    public final NetworkState mNetworkState = new NetworkState();

    /**
     * Using this method to create an instance of EthernetApiFw object from JAR File.
     */
    public static EthernetApiFw getInstance(Context context) {
        EthernetApiFw m = null;
        try {
            m = (EthernetApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME, context);
            if (m == null) {
                log(TAG, SUBCLASSNAME + " is null,using default constuctor");
                m = (EthernetApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME);
                if (m != null) {
                    m.setContext(context);
                }
            }
        } catch (Exception e) {
            loge(TAG, SUBCLASSNAME + " is null, create failed");
            log(TAG, e.toString());
        }
        return m;
    }

    /**
     * The interface name used by refreshEthInfo, setConnectStat and the EthernetApi config calls;
     * subclasses may override it.
     */
    public String getEthIfname() {
        return "eth0";
    }

    public NetworkState getNetworkState() {
        log(TAG, "call getNetworkState");
        // Returns a clone rather than the shared field, so callers cannot alter the cached state.
        return mNetworkState.clone();
    }

    public void refreshEthInfo() {
        log(TAG, "call refreshEthInfo");
        // Locks this instance so two refreshes cannot interleave their checks and writes to
        // mNetworkState.
        synchronized (this) {
            boolean isEthPlugin = isEthernetPlugin();
            boolean isIpActive = isEthIfIpActive(getEthIfname());
            // Both true gives a full connect. For example, plugged in but with no IP falls to the
            // last branch with reason -2, while unplugged with no IP gives -1.
            if (isEthPlugin && isIpActive) {
                setConnectStat();
            } else if (!isEthPlugin && !isIpActive) {
                log(TAG, "set disconnect stat");
                setDisconnectStat(-1);
            } else {
                log(TAG, "set disconnect stat");
                setDisconnectStat(-2);
            }
        }
    }

    public abstract NetworkState configEthStatic(String ifname);

    public abstract NetworkState configEthDHCP(String ifname);

    public abstract boolean isEthIfIpActive(String ifname);

    public abstract boolean isEthernetPlugin();

    public boolean ethMissing() {
        return false;
    }

    public boolean wifiMissing() {
        // Reads the system property with a default of "false". Only a case-insensitive "true"
        // reports wifi as missing; any other value, or an unset property, gives false.
        String noWifi = SystemProperties.get("ro.yunos.product.no_wifi", "false");
        if (noWifi.equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    public abstract boolean isDhcpMode();

    public void setConnectStat() {
        log(TAG, "call setConnectState");
        NetworkState ni = new NetworkState();
        String ifName = getEthIfname();
        // isDhcpMode decides which configuration call supplies the addresses. Only the returned
        // object's fields are copied into the shared state.
        if (isDhcpMode()) {
            ni = configEthDHCP(ifName);
        } else {
            ni = configEthStatic(ifName);
        }

        mNetworkState.setIpAddress(ni.getIpAddress());
        mNetworkState.setNetmask(ni.getNetmask());
        mNetworkState.setGateway(ni.getGateway());
        mNetworkState.setDns1(ni.getDns1());
        mNetworkState.setDns2(ni.getDns2());
        // The hardware address comes from the interface itself rather than from the configuration
        // result.
        mNetworkState.setHwAddress(YunOSUtils.getHwAddress(ifName));
        mNetworkState.setReason(ni.getReason());
    }

    public void setDisconnectStat(int reason) {
        log(TAG, "call setDisconnectState");
        // The addresses are reset to all zeros, but the hardware address is left as the last
        // connect set it.
        mNetworkState.setIpAddress("0.0.0.0");
        mNetworkState.setNetmask("0.0.0.0");
        mNetworkState.setGateway("0.0.0.0");
        mNetworkState.setDns1("0.0.0.0");
        mNetworkState.setDns2("0.0.0.0");
        mNetworkState.setReason(reason);
    }

    public void setDhcpMode() {}

    public abstract void updateEthernetAttrbutes(int bDhcpMode, NetworkState netstat);

    public abstract void startRefresher();

    public abstract void registerEthernetEventListener(IEthernetEventCallback callback);

    public abstract void unregisterEthernetEventListener();

    @Override
    public void setContext(Context context) {
        mContext = context;
    }
}
