/*
 * startScan runs scan on a new thread for each call and hands the map to the callback on that same
 * thread, never the main one. scan fills gateway, dns1, dns2 and gateway_mac from DHCP and the ARP
 * table, and ssid and bssid from the Wi-Fi connection. Keys whose value is unknown are left out,
 * and any failure returns whatever was gathered so far.
 */
package app.lan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.youku.android.mws.provider.OneService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Collects what the device knows of its local network (the router's address and hardware address,
 * the Wi-Fi it is on, the DNS servers), without sending anything, and hands it over on a
 * background thread.
 */
public class LanScanner {
    public static final String ARP_TABLE = "/proc/net/arp";

    public interface ResultCallback {
        void onResult(HashMap<String, String> res);
    }

    public static LanScanner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startScan(final ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> res = scan(OneService.getAppCxt());
                // With a null callback the scan still runs, and its result is dropped.
                if (callback != null) {
                    callback.onResult(res);
                }
            }
        }, "LanScanner");
        thread.start();
    }

    public HashMap<String, String> scan(Context context) {
        HashMap<String, String> res = new HashMap<>();
        if (context == null) {
            return res;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                DhcpInfo dhcp = wifi.getDhcpInfo();
                // A zero gateway means DHCP gave none, so the DNS and router lookups are skipped.
                if (dhcp != null && dhcp.gateway != 0) {
                    String gateway = toIp(dhcp.gateway);
                    res.put("gateway", gateway);
                    if (dhcp.dns1 != 0) {
                        res.put("dns1", toIp(dhcp.dns1));
                    }
                    if (dhcp.dns2 != 0) {
                        res.put("dns2", toIp(dhcp.dns2));
                    }
                    String mac = macOf(gateway);
                    if (!TextUtils.isEmpty(mac)) {
                        res.put("gateway_mac", mac);
                    }
                }
                WifiInfo info = wifi.getConnectionInfo();
                // A network id of -1 means no configured network is connected, so there is no SSID
                // or BSSID to report.
                if (info != null && info.getNetworkId() != -1) {
                    // String.valueOf turns a null SSID or BSSID into the text null rather than
                    // failing.
                    res.put("ssid", String.valueOf(info.getSSID()));
                    res.put("bssid", String.valueOf(info.getBSSID()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The hardware address of the address in the ARP table, or null.
     */
    public static String macOf(String ip) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_TABLE));
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns are split on runs of whitespace. The first column is the address and the
                // fourth the hardware address. The header line never matches, since its first word
                // is not an address.
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 4 && ip.equals(cols[0])) {
                    return cols[3];
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public static String toIp(int address) {
        // DhcpInfo keeps the first octet in the low byte, so each shift brings down the next
        // octet: 0x0100000A becomes 10.0.0.1. The mask also drops the sign bits that the
        // arithmetic shift copies in.
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
    }

    private static class InstanceHolder {
        public static final LanScanner INSTANCE = new LanScanner();
    }
}
