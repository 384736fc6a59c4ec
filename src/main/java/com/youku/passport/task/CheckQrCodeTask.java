/*
 * The main-looper handler schedules each poll, and the request itself runs on the thread pool.
 * After each answer, the next poll is scheduled mInterval later unless the subclass reports a
 * final state. Three volatile flags coordinate the loop: mStopped ends it, mVisible pauses it
 * while the code is hidden, and mPolling keeps at most one request in flight.
 */
package com.youku.passport.task;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.utils.RequestUtil;
import com.youku.passport.utils.ThreadPool;

/**
 * Polls the state of a QR code with a passport API, every interval, while the code is shown
 * (setQrCodeVisible) and until stop() or a final state. The content of each answer holds the
 * state ("status"): 100 waiting, 101 scanned, 102 expired, 103 confirmed, 104 cancelled.
 */
public abstract class CheckQrCodeTask {
    public static final int STATUS_SCANNED = 101;
    public static final int STATUS_EXPIRED = 102;
    public static final int STATUS_CONFIRMED = 103;
    public static final int STATUS_CANCELED = 104;
    public static final long DEFAULT_INTERVAL = 2000L;

    /**
     * Scheduling, and every callback a subclass hands to post(), run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public final long mInterval;
    public volatile boolean mStopped;
    /**
     * Starts true, so execute polls at once unless the code was hidden before.
     */
    public volatile boolean mVisible = true;
    public volatile boolean mPolling;
    /**
     * Holds -1 until the first answer. It is written after onStatus returns, so onStatus can still
     * compare the new status with the previous one.
     */
    public int mLastStatus = -1;

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    protected CheckQrCodeTask(long interval) {
        // A zero or negative interval falls back to 2000 ms; for example, CheckModifyTask with
        // cycleSecs 0 gets 2000.
        mInterval = interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    protected abstract String getApiName();

    protected abstract Object getParam();

    /**
     * Told of each answer's content; returns true when the state is final and polling ends.
     */
    protected abstract boolean onStatus(int status, JSONObject content);

    public void execute() {
        mStopped = false;
        // Clearing mStopped lets a stopped task start again; the first poll is posted with no
        // delay.
        schedule(0);
    }

    public void stop() {
        mStopped = true;
        // Removing the pending runnable cancels the next poll. A request already in flight still
        // completes, but its answer skips onStatus and no further poll is scheduled.
        mHandler.removeCallbacks(mPollRunnable);
    }

    public void setQrCodeVisible(boolean visible) {
        mVisible = visible;
        // Any pending poll is dropped first, so showing the code twice cannot queue two polls.
        mHandler.removeCallbacks(mPollRunnable);
        // While a request is in flight, nothing is queued here, because its completion schedules
        // the next poll.
        if (visible && !mStopped && !mPolling) {
            schedule(0);
        }
    }

    private void schedule(long delay) {
        // A hidden or stopped task posts nothing; setQrCodeVisible(true) is what restarts a hidden
        // one.
        if (!mStopped && mVisible) {
            mHandler.postDelayed(mPollRunnable, delay);
        }
    }

    private void poll() {
        // The flags are checked again when the poll runs, since they may have changed after it was
        // posted.
        if (mStopped || !mVisible || mPolling) {
            return;
        }
        // Set on the main thread before the hand-off, so a second poll posted in the meantime
        // returns early.
        mPolling = true;
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                // Null data, a missing content object or a missing status key all count as not
                // final, so polling continues.
                JSONObject data = RequestUtil.parseData(RequestUtil.request(getApiName(), getParam()));
                JSONObject content = data == null ? null : data.getJSONObject(RequestUtil.KEY_CONTENT);
                boolean done = false;
                // An answer that arrives after stop() is never passed to onStatus.
                if (!mStopped && content != null && content.containsKey("status")) {
                    int status = content.getIntValue("status");
                    done = onStatus(status, content);
                    mLastStatus = status;
                }
                // Cleared before scheduling, so the guard of the next poll lets it through.
                mPolling = false;
                if (done) {
                    // A final state sets mStopped, so later visibility changes do not restart
                    // polling until execute is called again.
                    mStopped = true;
                } else {
                    schedule(mInterval);
                }
            }
        });
    }

    protected void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
