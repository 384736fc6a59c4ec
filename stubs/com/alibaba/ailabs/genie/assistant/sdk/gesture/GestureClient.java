// Stand-in for the AI Labs assistant gesture SDK: there is no camera gesture service here, so no
// gesture is recognised; it keeps the listener of a started session, which a test may call.
package com.alibaba.ailabs.genie.assistant.sdk.gesture;

import android.content.Context;

import java.util.Map;

public class GestureClient {
    private final Context context;
    private volatile OnGestureListener listener;
    private volatile int gestures;

    public GestureClient(Context context) {
        this.context = context;
    }

    public void start(int gestures, Map<Integer, String> labels, OnGestureListener listener) {
        this.gestures = gestures;
        this.listener = listener;
    }

    public void stop() {
        this.listener = null;
    }

    public OnGestureListener getListener() {
        return listener;
    }
}
