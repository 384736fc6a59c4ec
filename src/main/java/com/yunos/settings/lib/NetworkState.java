/*
 * Holds one network configuration as dotted IPv4 strings, plus a hardware address and two int
 * codes, reason and event. The fields are public and also have getters and setters.
 * isIpConfigFieldsValid is the only check: it parses the strings through Android's NetworkUtils to
 * see if they form a usable address, prefix, gateway and first DNS. clone and toString each use
 * only a subset of the fields.
 */
package com.yunos.settings.lib;

import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.text.TextUtils;

import java.net.InetAddress;

public class NetworkState {
    public static final int CONFIGURATION_SUCCESS = 1;
    public static final int ETHERNET_NOT_ACTIVE = -2;
    public static final int ETHERNET_NOT_PLUGIN = -1;
    public static final int ETHERNET_SUCCESS = 0;

    public String ipAddress = "0.0.0.0";
    public String netmask = "0.0.0.0";
    public String gateway = "0.0.0.0";
    public String dns1 = "0.0.0.0";
    public String dns2 = "0.0.0.0";
    public String hwAddress = null;

    /**
     * reason starts at ETHERNET_NOT_PLUGIN (-1) and event at -1 until a caller sets them.
     */
    public int reason = ETHERNET_NOT_PLUGIN;
    public int event = -1;

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public int getEvent() {
        return event;
    }

    public String getGateway() {
        return gateway;
    }

    public String getHwAddress() {
        return hwAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public int getReason() {
        return reason;
    }

    /**
     * Check if this configuration has Ipv4 address, gateway and dns
     * @return true if Ipv4 address fields are valid
     */
    public boolean isIpConfigFieldsValid() {
        // dns2 is never examined, so an empty or malformed second DNS still yields true. A null or
        // empty ipAddress, netmask, gateway or dns1 returns false before any parsing.
        boolean result = true;
        if (TextUtils.isEmpty(ipAddress) || TextUtils.isEmpty(netmask)
                || TextUtils.isEmpty(gateway) || TextUtils.isEmpty(dns1)) {
            return false;
        }
        try {
            InetAddress tempInetAddr = NetworkUtils.numericToInetAddress(netmask);
            byte[] maskBytes = tempInetAddr.getAddress();
            // first four bytes packed with byte 0 as the lowest byte
            int mask = (maskBytes[3] & 0xFF) << 24 | (maskBytes[2] & 0xFF) << 16
                    | (maskBytes[1] & 0xFF) << 8 | (maskBytes[0] & 0xFF);
            int tempPrefixLength = NetworkUtils.netmaskIntToPrefixLength(mask);
            InetAddress tempInetAddress = NetworkUtils.numericToInetAddress(ipAddress);
            LinkAddress linkAddress = new LinkAddress(tempInetAddress, tempPrefixLength);
            // gateway and dns1 are parsed only so that a malformed string throws; the parsed
            // values are discarded.
            tempInetAddress = NetworkUtils.numericToInetAddress(gateway);
            tempInetAddress = NetworkUtils.numericToInetAddress(dns1);
        } catch (IllegalArgumentException e) {
            result = false;
        }
        return result;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHwAddress(String hwAddress) {
        this.hwAddress = hwAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return String.format("ip(%s) netmask(%s) gateway(%s) dns(%s)", new Object[] {
            this.ipAddress, this.netmask, this.gateway, this.dns1
        });
    }
    
    @Override
    public NetworkState clone() {
        // The copy gets every field except event, which stays at its default of -1.
        NetworkState copy = new NetworkState();
        copy.ipAddress = this.ipAddress;
        copy.netmask = this.netmask;
        copy.gateway = this.gateway;
        copy.dns1 = this.dns1;
        copy.dns2 = this.dns2;
        
        copy.hwAddress = this.hwAddress;
        copy.reason = this.reason;
 
        return copy;
    }
}
