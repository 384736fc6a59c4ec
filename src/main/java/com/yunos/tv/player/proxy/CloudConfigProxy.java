/*
 * A process-wide store of remote settings kept as text in a ConcurrentHashMap, so updates and
 * reads may come from different threads. Values are only ever added or replaced, never removed.
 * Every typed getter goes through getConfigValue and then parses the text. getConfigValue returns
 * the caller's default for a null key, a missing key or an empty value, and parse failures also
 * fall back to the default.
 */
package com.yunos.tv.player.proxy;

import android.text.TextUtils;

import com.yunos.tv.player.utils.OTTPelmevioUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player's cloud settings: the remote-config values that the app hands on (added at start,
 * replaced on each update), read as text, numbers or switches with the caller's default.
 */
public class CloudConfigProxy {
    private static final CloudConfigProxy sInstance = new CloudConfigProxy();

    private final ConcurrentHashMap<String, String> mProperties = new ConcurrentHashMap<String, String>();

    public static CloudConfigProxy getInstance() {
        return sInstance;
    }

    /**
     * Adds the values to those kept; a null map or null entries are skipped.
     */
    public void addPropertys(Map<String, String> properties) {
        if (properties == null) {
            return;
        }
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            // ConcurrentHashMap rejects null keys and values, so null entries are skipped rather
            // than stored.
            if (entry.getKey() != null && entry.getValue() != null) {
                mProperties.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The values of a config update: each one given replaces the one kept.
     */
    public void updatePropertys(ConcurrentHashMap<String, String> properties) {
        // Works the same as addPropertys, so keys absent from the update keep their old values.
        addPropertys(properties);
    }

    public String getConfigValue(String key, String defaultValue) {
        // The null check avoids calling get with a null key, which ConcurrentHashMap does not
        // accept.
        String value = key == null ? null : mProperties.get(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public int getConfigIntValue(String key, int defaultValue) {
        try {
            // The default goes in as text, so a missing value parses straight back to it. trim
            // lets " 5 " read as 5, while "5.0" or "abc" throw and give the default.
            return Integer.parseInt(getConfigValue(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getConfigLongValue(String key, long defaultValue) {
        try {
            return Long.parseLong(getConfigValue(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true" or "1" is on, "false" or "0" off; anything else gives the default.
     */
    public boolean getConfigBoolValue(String key, boolean defaultValue) {
        // A null default here lets missing and empty values reach the final return. Case is
        // ignored only for true and false, so "TRUE" is on, while " 1" matches nothing and gives
        // the default.
        String value = getConfigValue(key, null);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * A switch kept as a number: on when it is 1 (the default is used while it is not set).
     */
    public boolean isEnableIntValue(String key, int defaultValue) {
        // Example: a stored "1" gives true, while "2" or "0" give false. A missing or unparseable
        // value uses the default, which is itself compared with 1.
        return getConfigIntValue(key, defaultValue) == 1;
    }

    /**
     * The highest definition index that the player may play (the last of the known definitions,
     * unless the settings lower it).
     */
    public int getMaxSupportDef() {
        // The default is one less than the length of OTTPelmevioUtils.PELMEVIO_ARRAY. A stored
        // number overrides it, whether it is lower or higher.
        return getConfigIntValue("ottsdk_max_support_def", OTTPelmevioUtils.PELMEVIO_ARRAY.length - 1);
    }

    public boolean isNeed4K() {
        return getConfigBoolValue("ottsdk_need_4k", false);
    }

    public boolean isPlayerTsProxyEnable() {
        return getConfigBoolValue("ottsdk_ts_proxy_enable", false);
    }

    /**
     * Unlike the other switches here, this one is on when the key is unset.
     */
    public boolean isSmallWindowLoadVideoData() {
        return getConfigBoolValue("ottsdk_small_window_load_video_data", true);
    }
}
