/*
 * Shows the current time with the pattern kk:mm and keeps it current with a main-looper Handler
 * that reposts itself once per minute. Attaching to a window starts the cycle with an immediate
 * update, and detaching removes every pending message, which stops it.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ChildDigitalClock extends TextView {
    public static final int MESSAGE_UPDATE_TIME = 123;

    public ClockUpdateHandler mHandler = new ClockUpdateHandler(this);

    /**
     * Holds the clock only weakly, so a queued message does not keep a discarded view alive. Once
     * the clock is collected, incoming messages are dropped.
     */
    private static class ClockUpdateHandler extends Handler {
        public WeakReference<ChildDigitalClock> clockRef;

        public ClockUpdateHandler(ChildDigitalClock clock) {
            super(Looper.getMainLooper());
            clockRef = new WeakReference<>(clock);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (clockRef == null || clockRef.get() == null) {
                return;
            }

            if (msg.what == MESSAGE_UPDATE_TIME) {
                long now = System.currentTimeMillis();
                // Waits until the next whole minute. For example, now % 60000 = 45000 gives a
                // 15000 ms delay.
                long delay = 1000 * 60 - (now % (60*1000));
                clockRef.get().setText(DateFormat.format( "kk:mm", now));
                sendEmptyMessageDelayed(MESSAGE_UPDATE_TIME, delay);
            }
        }
    }

    public ChildDigitalClock(Context context) {
        super(context);
    }

    public ChildDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.sendEmptyMessage(MESSAGE_UPDATE_TIME);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }
}
