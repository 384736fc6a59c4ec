/*
 * Keeps two UI states for deciding when heavy work can run. Busy is a set of reason strings:
 * listeners hear enter-busy when the first reason is added and exit-busy when the last is removed.
 * Input is a time window: each triggerUIInput restamps mLastInputTime and re-arms a main-looper
 * message that clears it after INPUT_DURATION.
 */
package com.youku.raptor.framework.handler;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.youku.raptor.framework.RaptorContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks whether the UI is busy (scrolling, animating) or taking input, so heavy work can wait.
 * The UI is busy while any reason given to triggerUIBusy has not been ended by triggerUIIdle;
 * it takes input for INPUT_DURATION after each triggerUIInput.
 */
public class UIStateHandler implements WeakHandler.IHandleMessage {

    public static final long INPUT_DURATION = 500;

    private static final int MSG_INPUT_END = 1;

    /**
     * Hears the UI become busy and idle again.
     */
    public interface UIStateChangeListener {
        void onUIStateEnterBusy();

        void onUIStateExitBusy();
    }

    /**
     * Guarded by its own lock. Being a set, repeated busy calls with one reason count once, so a
     * single idle call with that reason ends them all.
     */
    private final Set<String> mBusyReasons = new HashSet<>();
    private final List<UIStateChangeListener> mListeners = new ArrayList<>();
    private final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    private long mLastInputTime;
    private RaptorContext mRaptorContext;

    public void init(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    public void registerUIStateChangeListener(UIStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public boolean isUIBusy() {
        synchronized (mBusyReasons) {
            return !mBusyReasons.isEmpty();
        }
    }

    public boolean isUIInput() {
        // Input lasts only within 500 ms of the last stamp. Stamped at 1000, the UI is in input
        // through 1499, and the zero written by the message ends it as well.
        return mLastInputTime > 0 && SystemClock.uptimeMillis() - mLastInputTime < INPUT_DURATION;
    }

    public void triggerUIBusy(String reason) {
        boolean enter;
        synchronized (mBusyReasons) {
            enter = mBusyReasons.isEmpty();
            // String.valueOf turns a null reason into the text null, so null busy and idle calls
            // still pair up.
            mBusyReasons.add(String.valueOf(reason));
        }
        if (enter) {
            // Listeners are called on a copy and outside the lock, so a listener may register
            // others or call the triggers again.
            for (UIStateChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onUIStateEnterBusy();
            }
        }
    }

    public void triggerUIIdle(String reason) {
        boolean exit;
        synchronized (mBusyReasons) {
            // An unknown reason removes nothing, so it never fires exit-busy, even when the set is
            // empty.
            exit = mBusyReasons.remove(String.valueOf(reason)) && mBusyReasons.isEmpty();
        }
        if (exit) {
            for (UIStateChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onUIStateExitBusy();
            }
        }
    }

    public void triggerUIInput(String reason) {
        mLastInputTime = SystemClock.uptimeMillis();
        mHandler.removeMessages(MSG_INPUT_END);
        mHandler.sendEmptyMessageDelayed(MSG_INPUT_END, INPUT_DURATION);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_INPUT_END) {
            mLastInputTime = 0;
        }
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
        synchronized (mBusyReasons) {
            mBusyReasons.clear();
        }
        mRaptorContext = null;
    }
}
