/*
 * Wraps one SharedPreferences file for typed get and put by key. getInstance lazily builds a
 * shared instance over DEFAULT_SHARE_FILE_NAME, taking the Application from ChildModeUtils first
 * and from BusinessConfig second. The public constructor can also open any other file name. Every
 * write goes through apply(), which updates memory at once and writes to disk in the background.
 */
package c.o.e.a.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.childmode.ChildModeUtils;

import com.yunos.tv.config.BusinessConfig;

/**
 * SharedPreferences 的简单单例封装
 */
public class PreferenceCache {
    public static final String DEFAULT_SHARE_FILE_NAME = "v3edu_prishareprf";
    public static volatile PreferenceCache instance;
    public SharedPreferences prefs;

    /**
     * Uses double-checked locking, and the volatile field keeps other threads from seeing a
     * half-built instance. If both application sources are null, it throws
     * IllegalArgumentException and leaves instance null, so a later call tries again.
     */
    public static PreferenceCache getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (PreferenceCache.class) {
            if (instance == null) {
                Application application;
                if (ChildModeUtils.getApplication() != null) {
                    application = ChildModeUtils.getApplication();
                } else {
                    application = BusinessConfig.getApplication();
                }
                if (application != null){
                    instance = new PreferenceCache(application, DEFAULT_SHARE_FILE_NAME);
                }else {
                    throw new IllegalArgumentException("Null application cannot create sharedPreference");
                }
            }
        }

        return instance;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public PreferenceCache(Application aApplication, String aSharedPreferenceName) {
        prefs = aApplication.getSharedPreferences(aSharedPreferenceName, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        // Each put opens its own Editor and calls apply() on it, so two puts in a row make two
        // separate commits, not one atomic change.
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string when the key is missing. On Android, putString with a null value
     * removes the key, so a null that was stored also reads back as an empty string here.
     */
    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }


    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The typed getters throw ClassCastException if the key holds a value of another type, for
     * example a key written with putString and read with getInt.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
