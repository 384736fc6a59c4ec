/*
 * Routes messages to an IHandleMessage held only through a WeakReference, so a queued message does
 * not keep that receiver reachable; once it is collected, messages are dropped silently. The
 * one-argument constructor uses the calling thread's looper and falls back to the main looper on
 * threads without one. The send helpers take messages from the pool and clamp negative delays to
 * zero.
 */
package com.youku.raptor.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its message handler weakly, so a pending message never keeps a page
 * alive; messages that arrive after the handler is gone are dropped.
 */
public class WeakHandler extends Handler {

    /**
     * Handles the messages of a WeakHandler.
     */
    public interface IHandleMessage {
        void handleMessage(Message msg);
    }

    private final WeakReference<IHandleMessage> mHandleMessage;

    public WeakHandler(IHandleMessage handleMessage) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), handleMessage);
    }

    public WeakHandler(Looper looper, IHandleMessage handleMessage) {
        super(looper);
        mHandleMessage = new WeakReference<>(handleMessage);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandleMessage handleMessage = mHandleMessage.get();
        if (handleMessage != null) {
            handleMessage.handleMessage(msg);
        }
    }

    /**
     * Sends a message of this what carrying obj after delay milliseconds.
     */
    public boolean sendMessage(int what, Object obj, long delay) {
        // A delay of -100 is sent as 0, that is, as soon as possible.
        return sendMessageDelayed(obtainMessage(what, obj), Math.max(0, delay));
    }

    public boolean sendMessage(int what, int arg1, int arg2, Object obj, long delay) {
        return sendMessageDelayed(obtainMessage(what, arg1, arg2, obj), Math.max(0, delay));
    }
}
