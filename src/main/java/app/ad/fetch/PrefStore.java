/*
 * Thin static wrapper over the default SharedPreferences of the application context from
 * BusinessConfig; each call fetches the preferences anew.
 */
package app.ad.fetch;

import android.preference.PreferenceManager;

import com.yunos.tv.config.BusinessConfig;

/**
 * 基于默认SharedPreferences的存取工具
 */

public class PrefStore {
    public static String getString(String key) {
        // Missing keys read as the empty string.
        return getStringOrDefault(key, "");
    }
    /**
     * Writers are synchronized on the class and use apply, so the in-memory value changes at once
     * while the disk write is queued; readers take no lock.
     */
    public static synchronized void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(BusinessConfig.getApplicationContext()).edit().putString(key, value).apply();
    }
    public static String getStringOrDefault(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(BusinessConfig.getApplicationContext()).getString(key, defValue);
    }
    public static synchronized void putBoolean(String key, Boolean value) {
        PreferenceManager.getDefaultSharedPreferences(BusinessConfig.getApplicationContext()).edit().putBoolean(key, value).apply();
    }
    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(BusinessConfig.getApplicationContext()).getBoolean(key, defValue);
    }
}
