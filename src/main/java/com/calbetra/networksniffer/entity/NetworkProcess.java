/*
 * Holds one process-wide instance. Each start call spawns a thread that reads the active network
 * through ConnectivityManager and writes what it finds into the public volatile fields, so readers
 * see the values of the latest finished run. lastSniffTime tells when that run ended. Before any
 * run the fields hold not connected, "NONE", "UNKNOWN" and 0.
 */
package com.calbetra.networksniffer.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * The network sniffer: looks at the device's active network on a worker thread and keeps what it
 * found (connected or not, the network type and its state) for the caller of each run.
 */
public class NetworkProcess {
    public static final String TAG = "NetworkProcess";

    /** Told of a sniffer run; the caller's handle on it. */
    public interface Callback {
    }

    private static NetworkProcess sInstance;

    public volatile boolean connected;
    public volatile String networkType = "NONE";
    public volatile String networkState = "UNKNOWN";
    public volatile long lastSniffTime;

    /**
     * Synchronized so that two callers arriving at once cannot each create an instance.
     */
    public static synchronized NetworkProcess getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkProcess();
        }
        return sInstance;
    }

    public void start(final Context context, final Callback callback) {
        // With a null context no thread starts and the fields keep their last values.
        if (context == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sniff(context, callback);
            }
        }, TAG);
        thread.start();
    }

    /**
     * Synchronized on the instance, so runs from overlapping start calls write the fields one
     * after another. Readers take no lock, though, and may see fields from two runs while a write
     * is in progress.
     */
    private synchronized void sniff(Context context, Callback callback) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // Example: a Wi-Fi network that is still connecting gives connected false, type "WIFI"
            // and state "CONNECTING".
            connected = info != null && info.isConnected();
            networkType = info != null ? info.getTypeName() : "NONE";
            networkState = info != null ? String.valueOf(info.getState()) : "UNKNOWN";
        } catch (Exception e) {
            connected = false;
            networkType = "NONE";
            networkState = "UNKNOWN";
            Log.w(TAG, "sniff failed: " + e);
        }
        // Stamped after a failed run as well as a successful one.
        lastSniffTime = System.currentTimeMillis();
        Log.i(TAG, "sniff for " + callback + ": connected=" + connected + ", type=" + networkType + ", state=" + networkState);
    }
}
