/*
 * Wraps one named, private SharedPreferences file: typed getters, a getter and a putter chosen by
 * value class, removal, and a dump of all entries. Every access first goes through trace, which
 * logs only while the static DEBUG is on. Writes use apply, so the in-memory values change at once
 * and the disk write happens in the background.
 */
package com.youku.tv.uiutils.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.tv.uiutils.log.Log;

import java.util.Map;

/**
 * SharedPreferences的读写封装: 按值的类型读写，DEBUG打开时记录每次读写
 */
public class SharePreferenceUtils {

    /**
     * Static, so it turns tracing on or off for every instance at once.
     */
    public static boolean DEBUG = false;
    public static String TAG = "SharePreferenceUtils";

    public SharedPreferences mPreferences;
    public String mName;

    public SharePreferenceUtils(Context context, String name) {
        mName = name;
        // MODE_PRIVATE keeps the file to this app; the context must not be null, because it is
        // dereferenced here.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        trace("get", key);
        return mPreferences.getString(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        trace("get", key);
        return mPreferences.getInt(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        trace("get", key);
        return mPreferences.getLong(key, defValue);
    }

    /**
     * 按类型读取: String、Integer、Long、Boolean、Float，没有该键时数字为0、布尔为false、字符串为null，类型不支持时返回null
     */
    public Object getKeyValue(String key, Class clazz) {
        trace("get", key);
        try {
            if (clazz == String.class) {
                return mPreferences.getString(key, null);
            } else if (clazz == Integer.class || clazz == int.class) {
                return mPreferences.getInt(key, 0);
            } else if (clazz == Long.class || clazz == long.class) {
                return mPreferences.getLong(key, 0L);
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                return mPreferences.getBoolean(key, false);
            } else if (clazz == Float.class || clazz == float.class) {
                return mPreferences.getFloat(key, 0f);
            }
        } catch (ClassCastException e) {
            // Reached when the stored entry has another type, for example asking Integer for a key
            // saved as a String; the mismatch is logged and null is returned.
            Log.w(TAG, "getKeyValue: " + key + " is not a " + clazz);
        }
        return null;
    }

    /**
     * 按值的类型写入，null删除该键，其他类型以字符串写入
     */
    public void putKeyValue(String key, Object value) {
        trace("put", key);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Null removes the key instead of storing an empty value.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as text: a Double 1.5 becomes "1.5", so it reads back only
            // as String.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        trace("put", key);
        mPreferences.edit().putString(key, value).apply();
    }

    public Map<String, ?> getAll() {
        // No key applies here, so the trace shows null.
        trace("getAll", null);
        return mPreferences.getAll();
    }

    public void delete(String key) {
        trace("delete", key);
        mPreferences.edit().remove(key).apply();
    }

    public void trace(String action, String key) {
        if (DEBUG) {
            Log.d(TAG, action + " " + mName + ": " + key);
        }
    }
}
