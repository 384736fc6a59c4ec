/*
 * Declares device identity getters, system-info and tag-map getters in both JSON and string form,
 * and a group of deprecated app and system-property accessors. The tag-map getters take a sync
 * flag whose effect is left to the implementation.
 */
package com.youku.android.mws.provider.env;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface DeviceEnv {

    /**
     * Fixed fallback identifier; as an interface constant it is implicitly public, static and
     * final, so every implementer and caller sees the same value.
     */
    String DEFAULT_UUID = "32CF0BD8B69435E2FAADECD2CCD0D3FC";

    String getUUID();

    String getUtdid();

    String getGUID();

    @Deprecated
    String getCAId();

    String getSystemInfoStr();

    JSONObject getSystemInfo();

    JSONObject getTagMapJson(boolean sync);

    String getTagMapString(boolean sync);

    String getDeviceName();

    String getAccsDeviceID();

    /**
     * Same signature as the package queries in AppEnv, so one class can implement both interfaces
     * with one method.
     */
    int getAppVersionCode(@NonNull String packageName);

    boolean hasPackage(@NonNull String packageName);

    @Deprecated
    @NonNull
    Context getAppContext();

    /**
     * 属性转移到appenv
     */
    @Deprecated
    int getVersionCode();

    /**
     * 属性转移到appenv
     */
    @Deprecated
    String getVersionName();

    /**
     * Deprecated with the version getters above; AppEnv declares the same getter without
     * deprecation.
     */
    @Deprecated
    String getPackageName();

    /**
     * The three overloads differ only in the default value's type, so the static type of the
     * caller's default argument picks the int, String or boolean lookup.
     */
    @Deprecated
    int getSystemProperties(@NonNull String key, int defaultValue);

    @Deprecated
    @Nullable
    String getSystemProperties(@NonNull String key,
                               @Nullable String defaultValue);

    @Deprecated
    boolean getSystemProperties(@NonNull String key,
                                boolean defaultValue);

}
