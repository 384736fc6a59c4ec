/*
 * Only holds the preload contract. The nested interface has two startPreloadHis overloads, one
 * taking an Application and one taking any Context, so that callers holding only a Context can
 * start a preload too.
 */
package com.calbetra.shuttle.data.prophet.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * The public face of the start preload ("prophet"): what the pages call to preload the video that
 * the user is about to open.
 */
public class OttProphetPublic {

    public interface IOttProphetPreload {
        /** Starts a preload with a fresh data holder; bizType is PROGRAM, URI, CATALOG or CHANNEL. */
        void startPreloadHis(Application application, String bizType, JSONObject extra, String extraStr);

        void startPreloadHis(Context application, String bizType, JSONObject extra, String extraStr);
    }
}
