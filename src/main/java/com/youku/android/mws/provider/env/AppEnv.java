/*
 * Declares read-only accessors for the app's build id, package name, version and application
 * Context, plus version and presence queries for other installed packages looked up by name.
 */
package com.youku.android.mws.provider.env;

import android.content.Context;
import android.support.annotation.NonNull;

public interface AppEnv {

    String getBuildId();

    String getPackageName();

    int getVersionCode();

    String getVersionName();

    int getAppVersionCode(@NonNull String packageName);

    boolean hasPackage(@NonNull String packageName);

    @NonNull
    Context getAppContext();
}
