/*
 * Wraps one private SharedPreferences file whose name carries a version, so bumping the version
 * reads a different, empty file. Reads go straight to the file. Writes collect in one editor that
 * startEdit opens and stopEditIf or stopEditAndCommitIf closes, and the put methods chain between
 * them.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yunos.lego.LegoApp;

/**
 * A preference file of the app, by name and version: a new version starts with an empty file.
 * Writes go through startEdit() ... stopEditIf().
 */
public class SharedPrefUtil {

    private final SharedPreferences mPrefs;
    /**
     * Non-null only between startEdit and a stop call; put methods called outside that span throw
     * NullPointerException.
     */
    private SharedPreferences.Editor mEditor;

    public SharedPrefUtil(String name, int version) {
        // For example, name "cfg" and version 2 open the file "cfg_v2".
        mPrefs = LegoApp.ctx().getSharedPreferences(name + "_v" + version, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public SharedPrefUtil startEdit() {
        // Opening a second edit before the first is stopped is treated as a logic error.
        AssertEx.logic("edit already started", mEditor == null);
        mEditor = mPrefs.edit();
        return this;
    }

    public SharedPrefUtil putString(String key, String value) {
        mEditor.putString(key, value);
        return this;
    }

    public SharedPrefUtil putInt(String key, int value) {
        mEditor.putInt(key, value);
        return this;
    }

    public SharedPrefUtil putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return this;
    }

    /**
     * Ends the edit, writing in the background; does nothing when no edit was started.
     */
    public void stopEditIf() {
        if (mEditor != null) {
            // apply updates memory at once and writes to disk in the background, so the call does
            // not wait for I/O.
            mEditor.apply();
            mEditor = null;
        }
    }

    /**
     * Ends the edit, writing at once.
     */
    public void stopEditAndCommitIf() {
        if (mEditor != null) {
            // commit blocks until the disk write finishes, for values that must be stored before
            // the next step.
            mEditor.commit();
            mEditor = null;
        }
    }
}
