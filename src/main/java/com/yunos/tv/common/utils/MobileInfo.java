/*
 * Reads screen size in pixels from a context's display metrics. Reads total memory through the
 * ActivityManager of the application context that BusinessConfig provides.
 */
package com.yunos.tv.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.yunos.tv.config.BusinessConfig;

/**
 * What the box has: its screen size and its memory.
 */
public class MobileInfo {

    public static int getScreenWidthPx(Context context) {
        // The context must not be null; no check is made here, unlike in getTotalMemory.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The box's total memory in bytes, 0 when it can't be read.
     */
    public static long getTotalMemory() {
        // BusinessConfig's context may be null before the app has set it up; that case returns 0.
        Context context = BusinessConfig.getApplicationContext();
        if (context == null) {
            return 0;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is the memory the system reports in bytes, for example 2147483648 on a 2 GB
        // box.
        return info.totalMem;
    }
}
