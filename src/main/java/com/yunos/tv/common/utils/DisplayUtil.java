/*
 * Converts a dip size to whole pixels with the screen density.
 */
package com.yunos.tv.common.utils;

import android.content.Context;

/**
 * Converts between design units and pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        // Without a context a density of 1 is used, so the dip value comes back rounded.
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * density + 0.5f);
    }
}
