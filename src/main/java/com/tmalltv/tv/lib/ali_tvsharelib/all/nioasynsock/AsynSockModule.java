/*
 * Opens one selector and starts one HandlerThread named "asynsock", both kept in static fields.
 * initModule and freeModule are synchronized on the class and must come in pairs: init once, free
 * once.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.nioasynsock;

import android.os.HandlerThread;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.nio.channels.Selector;

/**
 * The module of the non-blocking sockets: one selector and the thread that serves it, from
 * initModule() to freeModule().
 */
public class AsynSockModule {

    private static final String TAG = "AsynSockModule";

    private static HandlerThread sThread;
    private static Selector sSelector;

    public static synchronized void initModule() {
        // A second init without a freeModule in between fails this check; with crashes off, the
        // code goes on and replaces the running thread.
        AssertEx.logic("duplicated init", sThread == null);
        try {
            sSelector = Selector.open();
        } catch (IOException e) {
            LogEx.e(TAG, "open selector failed: " + e);
        }
        sThread = new HandlerThread("asynsock");
        sThread.start();
    }

    /**
     * Each part is freed only if it is present, so calling this twice, or before initModule, does
     * nothing.
     */
    public static synchronized void freeModule() {
        if (sThread != null) {
            // quit drops any messages still queued and ends the thread's looper.
            sThread.quit();
            sThread = null;
        }
        if (sSelector != null) {
            try {
                sSelector.close();
            } catch (IOException e) {
                LogEx.w(TAG, "close selector failed: " + e);
            }
            sSelector = null;
        }
    }
}
