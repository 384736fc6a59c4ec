/*
 * Static helpers that turn byte or kilobyte counts into scaled numbers or display strings,
 * dividing by 1024 per step; the long variants use integer division and so truncate, e.g.
 * byteToAutoUnit(3000) gives "2KB".
 */
package com.youku.tv.ux.monitor.utils;

import java.util.Locale;

public class UnitConversion {

    public static String[] units = {"B", "KB", "MB", "GB", "TB"};

    public static String getUnit(float size) {
        int index = 0;
        // Divides only while the value is strictly above 1024 and at most four times, so 1536
        // becomes " 1.50 KB " and sizes past the TB range stay in TB.
        while (size > 1024 && index < 4) {
            size = size / 1024;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s ", size,
                units[index]);
    }

    public static long byteToMB(long size) {
        return size / 1024 / 1024;
    }

    public static long kBToMB(long size) {
        return size / 1024;
    }

    public static String byteToAutoUnit(long size) {
        if (size > 1024) {
            if (size / 1024 > 1024) {
                return size / 1024 / 1024 + "MB";
            } else {
                return size / 1024 + "KB";
            }
        } else {
            return size + "B";
        }
    }

    public static String kBToAutoUnit(long size) {
        if (size > 1024) {
            return size / 1024 + "MB";
        } else {
            return size + "KB";
        }
    }
}
