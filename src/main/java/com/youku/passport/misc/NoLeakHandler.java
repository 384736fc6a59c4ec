/*
 * Holds its callback weakly and always runs on the main looper.
 */
package com.youku.passport.misc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback (a page) weakly, so that pending messages do not
 * keep a closed page alive; messages that arrive after the page is gone are dropped.
 */
public class NoLeakHandler extends Handler {
    /**
     * Weakly held: something else must keep the callback alive, or it can be collected and later
     * messages are dropped.
     */
    private final WeakReference<Handler.Callback> mCallback;

    public NoLeakHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // The reference is read once into a local, so a callback that is alive here stays
        // reachable for the whole call.
        Handler.Callback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
