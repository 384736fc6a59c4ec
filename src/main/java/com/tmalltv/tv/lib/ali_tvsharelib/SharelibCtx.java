/*
 * A static slot for the context the share libs use.
 */
package com.tmalltv.tv.lib.ali_tvsharelib;

import android.content.Context;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;

/**
 * The application context that the share libs work with, set once at start.
 */
public class SharelibCtx {

    private static Context sCtx;

    public static void setCtx(Context ctx) {
        AssertEx.logic(ctx != null);
        // Stores the application context when there is one, so an activity passed in is not kept
        // alive.
        sCtx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context ctx() {
        // Before setCtx this returns null unless crashes are allowed, in which case the check
        // throws.
        AssertEx.logic("ctx not set", sCtx != null);
        return sCtx;
    }
}
