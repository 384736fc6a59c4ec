/*
 * Classifies the device's active connection and records a network name and, on Wi-Fi, the access
 * point BSSID. refresh runs updateNetworkInfo, which calls detectNetworkType and then stores
 * either the SSID or the SIM operator code in the fields. isWifi and the getters only read what
 * the last refresh stored, so their results stay stale until refresh runs again.
 */
package com.alibaba.sdk.android.httpdns.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkStatus {
    /**
     * Holds a detectNetworkType code, and stays 0 until the first refresh.
     */
    public int networkType = 0;
    public String networkName = "UNKNOWN";
    public String bssid = "UNKNOWN";

    /**
     * Lazy holder: the JVM builds the shared instance on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static final class SingletonHolder {
        public static final NetworkStatus instance = new NetworkStatus();

        public static NetworkStatus getInstance() {
            return instance;
        }
    }

    public NetworkStatus() {}

    public static NetworkStatus getInstance() {
        return NetworkStatus.SingletonHolder.getInstance();
    }




    public boolean isWifi() {
        return this.networkType == 1;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public String getBssid() {
        return this.bssid;
    }


    public void refresh(Context ctx) {
        updateNetworkInfo(ctx);
    }

    public final void updateNetworkInfo(Context ctx) {
        this.networkType = this.detectNetworkType(ctx);
        // For codes 0 and 255 nothing here runs, so networkName and bssid keep whatever an earlier
        // refresh set.
        switch (this.networkType) {
            case 1:
                this.networkName = this.readSsid(ctx);
                this.bssid = this.readBssid(ctx);
                break;
            case 2:
            case 3:
            case 4:
                // Falls through with no effect; the name becomes the SIM operator code, or "0"
                // when that code is empty or unreadable.
                this.networkName = this.getSimOperator2(ctx);
            default:
                break;
        }

        // Only networkName gets this fallback, which also covers a null SSID; bssid takes
        // readBssid's result as is, null included.
        if(TextUtils.isEmpty(this.networkName))
            this.networkName = "UNKNOWN";
    }

    // 0 = unknown, 1 = wifi, 2/3/4 = 2G/3G/4G mobile, 255 = not connected
    public final int detectNetworkType(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm == null) {
                return 0;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if(networkInfo == null) {
                return 255;
            }

            // A network that exists but is not both available and connected counts as not
            // connected (255), the same as having no active network or hitting an exception.
            if(networkInfo.isAvailable() && networkInfo.isConnected()) {
                if(networkInfo.getType() == 1) {
                    return 1;
                }

                if(networkInfo.getType() == 0) {
                    // Mobile subtypes are grouped into 2G/3G/4G per the legend above; unlisted
                    // subtypes and types that are neither Wi-Fi nor mobile give 0. Example:
                    // subtype 13 returns 4.
                    switch (networkInfo.getSubtype()) {
                    case 13:
                        return 4;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 15:
                        return 3;
                    }
                }

                return 0;
            } else {
                return 255;
            }
        } catch (Exception e) {
            return 255;
        }
    }

    public final String getSimOperator2(Context context) {
        try {
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if(!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        }catch (Throwable throwable) {

        }
        return String.valueOf(0);
    }

    /**
     * Returns null when the Wi-Fi service or its connection info is missing or any Throwable is
     * thrown; readSsid behaves the same way.
     */
    public final String readBssid(Context context) {
        String result = null;
        try {
            WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if(wifiInfo != null) {
                result = wifiInfo.getBSSID();
            }
        }catch (Throwable throwable) {

        }
        return result;
    }

    public final String readSsid(Context context) {
        String result = null;
        try {
            WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if(wifiInfo != null) {
                result = wifiInfo.getSSID();

            }
        }catch (Throwable throwable) {

        }
        return result;
    }


}
