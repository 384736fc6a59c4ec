// Stand-in for the Xiaomi statistics SDK: keeps the page records it is given (getRecords) and a
// device id made on this device; nothing is uploaded.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiStatInterface {
    private static final List<String> RECORDS = new ArrayList<>();
    private static volatile boolean logEnabled;
    private static volatile String appId;
    private static volatile String channel;
    private static volatile String currentPage;

    public static void enableLog() {
        logEnabled = true;
    }

    /**
     * The appKey argument is ignored in this stub, which keeps only the app id and channel, unlike
     * the Xiaomi statistics SDK, which uses the key to register the app for its uploads.
     */
    public static void initialize(Context context, String id, String appKey, String channelId) {
        appId = id;
        channel = channelId;
    }

    public static synchronized String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mistat", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * The policy and interval are ignored in this stub, unlike the Xiaomi statistics SDK, which
     * schedules its uploads by them.
     */
    public static void setUploadPolicy(int policy, long interval) {
    }

    public static void recordPageStart(Context context, String pageName) {
        currentPage = pageName;
        record("start " + pageName);
    }

    public static void recordPageEnd() {
        record("end " + currentPage);
        currentPage = null;
    }

    private static void record(String line) {
        synchronized (RECORDS) {
            RECORDS.add(line);
        }
    }

    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
