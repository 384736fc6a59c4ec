/*
 * Throttles redraws of a CloudView. When MIN_INTERVAL_REFRESH is positive, each invalidate drops
 * any pending message and posts a new delayed one on the main looper, so a burst of calls
 * collapses into a single redraw that interval after the last call. When the interval is zero or
 * below, the view redraws at once. Redraws happen only while the view is attached, and clear drops
 * any pending message.
 */
package com.youku.cloudview.view.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.cloudview.view.CloudView;

public class RefreshHelper {

    public String TAG = "CloudView-RefreshHelper";

    /**
     * Static and shared by every instance; it is a delay in milliseconds, and 0 turns throttling
     * off.
     */
    public static int MIN_INTERVAL_REFRESH = 0;

    public CloudView mCloudView;

    public static final int MSG_INVALIDATE = 101;
    public boolean mIsAttached;

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidateInternal();
                    break;
            }
        }
    };

    public RefreshHelper(CloudView cloudView) {
        mCloudView = cloudView;
    }

    public void onAttachedToWindow() {
        mIsAttached = true;
    }

    public void onDetachedFromWindow() {
        mIsAttached = false;
    }

    public void invalidate() {
        if (MIN_INTERVAL_REFRESH > 0) {
            // For example, with an interval of 16 and calls at 0, 5 and 10 ms, only the last
            // message survives and the view redraws at 26 ms.
            mHandler.removeMessages(MSG_INVALIDATE);
            mHandler.sendEmptyMessageDelayed(MSG_INVALIDATE, MIN_INTERVAL_REFRESH);
        } else {
            invalidateInternal();
        }
    }

    public void invalidate(int l, int t, int r, int b) {
        if (MIN_INTERVAL_REFRESH > 0) {
            invalidate();
        } else {
            invalidateInternal();
        }
    }

    private void invalidateInternal() {
        // The flag is checked when the message runs, so a delayed message that arrives after
        // detach draws nothing.
        if (mIsAttached) {
            mCloudView.invalidate();
        }
    }

    private void invalidateInternal(int l, int t, int r, int b) {
        if (mIsAttached) {
            mCloudView.invalidate(l, t, r, b);

        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void clear() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
