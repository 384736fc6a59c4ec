/*
 * A single static lookup that passes key and def to ConfigProxy's shared proxy and returns the
 * value it gives.
 */
package com.calbetra.shuttle.data;

import com.youku.android.mws.provider.config.ConfigProxy;

/**
 * Helpers of the start preload.
 */
public class ShuttleUtils {

    /**
     * The cloud parameter named key (the switches of the start preload), or def when it is not set.
     */
    public static String getProperties(String key, String def) {
        return ConfigProxy.getProxy().getValue(key, def);
    }
}
