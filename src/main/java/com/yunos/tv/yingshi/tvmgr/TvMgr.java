/*
 * Keeps the application context from the first init call and logs once; later calls return without
 * change. A null context stores null, so a later call passes the check and runs init again.
 */
package com.yunos.tv.yingshi.tvmgr;

import android.content.Context;
import android.util.Log;

/**
 * The link of the boutique build to the TV set's own manager (its signal sources and tuner).
 * Stand-in: the TV set's manager service is a device that can't be had here; init only keeps the
 * application context and logs that no TV manager is present, so the app runs as on a plain box.
 */
public class TvMgr {
    private static final String TAG = "TvMgr";
    private static Context sContext;

    public static synchronized void init(Context context) {
        if (sContext != null) {
            return;
        }
        sContext = context != null ? context.getApplicationContext() : null;
        Log.i(TAG, "init: no TV manager on this device, running as a box");
    }
}
