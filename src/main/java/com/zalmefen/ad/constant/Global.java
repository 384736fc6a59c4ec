/*
 * Static holders with no synchronization or checks: pid has no setter and is assigned directly,
 * while context and licenseId go through setters; all stay null or 0 until set.
 */
package com.zalmefen.ad.constant;

import android.content.Context;

/**
 * What every ad request carries: the app's product id, its licence number and the application
 * context.
 */
public class Global {
    public static String pid;
    public static int licenseId;
    public static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void setLicenseId(int id) {
        licenseId = id;
    }
}
