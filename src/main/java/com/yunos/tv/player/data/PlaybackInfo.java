/*
 * Wraps an Android Bundle so playback parameters can be set and read by key through typed put and
 * get calls. The named getters read fixed keys, each with its own fallback. A value is read back
 * only if the writer used the same key, either a TAG_ constant or one of the literal token keys.
 */
package com.yunos.tv.player.data;

import android.os.Bundle;

/**
 * The parameters of one playback, kept by key: the video ("filed_id"), its program
 * ("program_id"), the start position, the definition and language, where it comes from, the ad
 * parameters and the user's tokens. The player reads them when it starts the video.
 */
public class PlaybackInfo {
    public static final String TAG_FILED_ID = "filed_id";
    public static final String TAG_PROGRAM_ID = "program_id";
    public static final String TAG_POSITION = "position";
    public static final String TAG_DEFINITION = "definition";
    public static final String TAG_LANGUAGE = "language";
    public static final String TAG_VIDEO_TYPE = "video_type";
    public static final String TAG_VIDEO_FROM = "video_from";
    /**
     * Owned by this object and never returned from it. A Bundle holds one value per key, so a
     * later put of any type replaces the earlier one.
     */
    private final Bundle mParams = new Bundle();

    public void putString(String key, String value) {
        mParams.putString(key, value);
    }

    public void putInt(String key, int value) {
        mParams.putInt(key, value);
    }

    /**
     * A null value removes the key, so that its reader falls back on its default.
     */
    public void putInt(String key, Integer value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.putInt(key, value);
        }
    }

    public void putLong(String key, long value) {
        mParams.putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mParams.putBoolean(key, value);
    }

    /**
     * Read back with getBundle, which returns null when the key is absent.
     */
    public void putBunlde(String key, Bundle value) {
        mParams.putBundle(key, value);
    }

    public String getString(String key) {
        return mParams.getString(key);
    }

    /**
     * Gives the default both when the key is missing and when it holds null.
     */
    public String getString(String key, String defaultValue) {
        return mParams.getString(key, defaultValue);
    }

    /**
     * Bundle also returns the default when the key holds a value of another type, such as a string
     * put under position.
     */
    public int getInt(String key, int defaultValue) {
        return mParams.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mParams.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mParams.getBoolean(key, defaultValue);
    }

    public Bundle getBundle(String key) {
        return mParams.getBundle(key);
    }

    public boolean containsKey(String key) {
        return mParams.containsKey(key);
    }

    /**
     * Null when no video id was put; unlike the number getters, there is no fallback here.
     */
    public String getFiledId() {
        return getString(TAG_FILED_ID);
    }

    public String getProgramId() {
        return getString(TAG_PROGRAM_ID);
    }

    /**
     * An absent position reads as 0.
     */
    public int getPosition() {
        return getInt(TAG_POSITION, 0);
    }

    /**
     * -1 when no definition is set.
     */
    public int getDefinition() {
        // OttVideoInfo treats any negative value as unset. putInt with a null Integer removes the
        // key, which brings this back to -1.
        return getInt(TAG_DEFINITION, -1);
    }

    public String getLanguage() {
        return getString(TAG_LANGUAGE);
    }

    public int getVideoType() {
        return getInt(TAG_VIDEO_TYPE, 0);
    }

    public int getVideoFrom() {
        return getInt(TAG_VIDEO_FROM, 0);
    }

    /**
     * The token keys have no TAG_ constants. Writers must use these same literal strings, or these
     * getters return null.
     */
    public String getSToken() {
        return getString("stoken");
    }

    public String getPToken() {
        return getString("ptoken");
    }

    public String getAToken() {
        return getString("atoken");
    }

    public String getClientId() {
        return getString("client_id");
    }

    public String getYktk() {
        return getString("yktk");
    }

    @Override
    public String toString() {
        // Relies on Bundle's own toString for the contents.
        return "PlaybackInfo" + mParams;
    }
}
