/*
 * Keeps static settings for the token resources and one application Context that init sets once;
 * getAppContext falls back to Raptor's context until init has run.
 */
package com.youku.tv.resource;

import android.content.Context;

import com.youku.raptor.framework.Raptor;

public class ResConfig {

    public static final String TAG = "DesignToken";
    public static boolean DEBUG = false;
    public static String DESIGN_TOKEN_VERSION = "1.0";
    public static Context appContext;

    public static Context getAppContext() {
        return appContext != null ? appContext : Raptor.getAppCxt();
    }

    public synchronized static void init(Context appCxt) {

        // The first stored Context wins, so later calls return here even with a different or null
        // argument.
        if(appContext != null) {

            return;
        }

        if (appCxt == null) {
            throw new IllegalArgumentException("Fail to init UIResource with appCxt is null");
        }
        appContext = appCxt.getApplicationContext();
    }
}
