/*
 * Wraps one MODE_PRIVATE SharedPreferences file behind a lazily created shared instance.
 * getInstance uses double-checked locking on a volatile field and opens DEFAULT_SHARE_FILE_NAME
 * with the Application from AppContext. Each write uses a fresh editor and apply, which updates
 * memory at once and writes to disk asynchronously. The one-argument getters default to false, -1,
 * 0 and the empty string.
 */
package app.core.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.context.AppContext;

public class PreferenceStore {

    public static final String DEFAULT_SHARE_FILE_NAME = "v3edu_prishareprf";

    /**
     * volatile, so a thread passing the unsynchronized first check never sees a partly built
     * instance.
     */
    public static volatile PreferenceStore instance;
    public SharedPreferences prefs;

    /**
     * The public constructor also allows stores on other file names, apart from the shared
     * instance.
     */
    public PreferenceStore(Application context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * AppContext.getApplication must return the Application before the first call, or
     * getSharedPreferences on null throws NullPointerException.
     */
    public static PreferenceStore getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (PreferenceStore.class) {
            if (null == instance) {
                instance = new PreferenceStore(AppContext.getApplication(), DEFAULT_SHARE_FILE_NAME);
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public int getInt(String key) {
        // The -1 default tells a missing key from a stored 0, unless -1 itself was stored.
        return getInt(key, -1);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public void remove(String key) {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.apply();
    }
}
