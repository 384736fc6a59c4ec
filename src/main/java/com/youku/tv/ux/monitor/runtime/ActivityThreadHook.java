/*
 * A Handler.Callback that keeps any earlier callback working, and otherwise runs and times the
 * handler's own handling of each message.
 */
package com.youku.tv.ux.monitor.runtime;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * Callback put in front of ActivityThread's main handler: a callback that was there before gets
 * each message first; otherwise the handler handles it here and a message that blocks the main
 * thread longer than SLOW_MESSAGE_MILLIS is logged.
 */
public class ActivityThreadHook implements Handler.Callback {
    public static final String TAG = "RuntimeMonitor";
    public static final long SLOW_MESSAGE_MILLIS = 1000;

    public final Handler mH;
    public final Handler.Callback mOriginalCallback;

    public ActivityThreadHook(Handler mH, Handler.Callback originalCallback) {
        this.mH = mH;
        this.mOriginalCallback = originalCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // An earlier callback that consumes the message ends the handling, just as it would
        // without this hook.
        if (mOriginalCallback != null && mOriginalCallback.handleMessage(msg)) {
            return true;
        }
        // uptimeMillis leaves out deep sleep, so the cost measures time awake on the main thread.
        long start = SystemClock.uptimeMillis();
        mH.handleMessage(msg);
        long cost = SystemClock.uptimeMillis() - start;
        if (cost > SLOW_MESSAGE_MILLIS) {
            Log.w(TAG, "ActivityThread message " + msg.what + " took " + cost + " ms");
        }
        // Returning true stops Handler.dispatchMessage from calling mH.handleMessage a second
        // time, since it already ran above.
        return true;
    }
}
