/*
 * Reads configuration values by key as bool, int, long or string; each getter takes the fallback
 * it returns when the key yields no value.
 */
package com.youku.android.mws.provider.config;

/**
 * The app's configuration values by key, from the server's config with local defaults.
 */
public interface Config {

    boolean getBoolValue(String key, boolean defaultValue);

    String getComplianceValue(String key, String defaultValue);

    int getIntValue(String key, int defaultValue);

    long getLongValue(String key, long defaultValue);

    String getOrangeValue(String key, String defaultValue);

    String getValue(String key, String defaultValue);
}
