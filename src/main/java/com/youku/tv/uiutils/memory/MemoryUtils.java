/*
 * Reads device memory in two ways: a live MemoryInfo snapshot from ActivityManager, and total RAM
 * parsed once from /proc/meminfo and cached in a static field.
 */
package com.youku.tv.uiutils.memory;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory figures of the device.
 */
public class MemoryUtils {

    /**
     * -1 means not read yet; any later value, 0 included, is returned without reading again.
     */
    public static long sTotalMemory = -1;

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // With no context or no service, the MemoryInfo is returned with its default fields
        // unfilled.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.getMemoryInfo(info);
            }
        }
        return info;
    }

    /**
     * Total memory in bytes, read once from the MemTotal line of /proc/meminfo; 0 when unreadable
     */
    public static long getTotalMemory() {
        if (sTotalMemory >= 0) {
            return sTotalMemory;
        }
        long total = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.split("\\s+");
                    // The value is in kB: "MemTotal:  2048000 kB" splits into MemTotal:, 2048000
                    // and kB, giving 2048000 × 1024 = 2097152000 bytes.
                    total = Long.parseLong(parts[1]) * 1024L;
                    break;
                }
            }
        } catch (Exception e) {
            // A read or parse failure leaves 0, and that 0 is then cached; a missing MemTotal line
            // also leaves 0.
            total = 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        sTotalMemory = total;
        return total;
    }
}
