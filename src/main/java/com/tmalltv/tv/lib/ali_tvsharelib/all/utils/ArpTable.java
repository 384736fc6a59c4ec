/*
 * Reads the kernel's ARP cache once, in the constructor of the single instance, into an IP-to-MAC
 * map. freeInstIf clears the map and drops the instance, and createInst after that reads the file
 * again.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The IP to MAC table of the devices on the local network, read from /proc/net/arp when made.
 */
public class ArpTable {

    private static final String ARP_FILE = "/proc/net/arp";
    /**
     * Rows whose MAC equals this value are left out of the map.
     */
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    private static ArpTable sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new ArpTable();
        }
    }

    public static synchronized void freeInstIf() {
        if (sInst != null) {
            sInst.mTable.clear();
            sInst = null;
        }
    }

    private final Map<String, String> mTable = new HashMap<>();

    private ArpTable() {
        // Lines: "IP address  HW type  Flags  HW address  Mask  Device", after one header line.
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_FILE))) {
            // This first read only skips the header line.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 4 && !EMPTY_MAC.equals(cols[3])) {
                    mTable.put(cols[0], cols[3]);
                }
            }
        } catch (IOException e) {
            LogEx.w(LogEx.tag(this), "read " + ARP_FILE + " failed: " + e);
        }
        LogEx.i(LogEx.tag(this), "arp entries: " + mTable.size());
    }
}
