/*
 * Stores the application in public static fields and hands out its context, resolving the
 * application context lazily.
 */
package com.youku.android.mws.provider;

import android.app.Application;
import android.content.Context;

/**
 * The application that the services run in; OneServiceInitEntry sets it before any proxy is read.
 */
public class OneService {

    public static Application application;

    public static Context sAppCxt;

    public static Application getApplication() {
        return application;
    }

    /**
     * The application context, falling back to the application itself when only that was set.
     */
    public static Context getAppCxt() {
        if (sAppCxt == null && application != null) {
            // Cached after the first lookup; if getApplicationContext gives null, the application
            // itself is returned, and with neither set the result is null.
            sAppCxt = application.getApplicationContext();
        }
        return sAppCxt != null ? sAppCxt : application;
    }
}
