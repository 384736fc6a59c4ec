/*
 * Runs a TweenInterpolator by the uptime clock in either direction and can turn midway. start and
 * reverse backdate mStartTime so that the run continues from the current value. On each frame,
 * track turns the elapsed time into mCurrent and moves the status to an end state once the
 * duration has passed. Before the first start or reverse, track returns false and mCurrent stays
 * at the tween's start.
 */
package com.youku.raptor.framework.animation.interpolators;

import android.os.SystemClock;

/**
 * Runs a TweenInterpolator forwards (start to target) or backwards by the clock; the caller asks
 * for the current value on each frame (track, then getCurrent).
 *
 * Status: 0 not started, 1 running forwards, 2 at the target, 3 running backwards, 4 back at the
 * start.
 */
public class TimeInterpolatorHelper {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_FORWARD = 1;
    public static final int STATUS_FORWARD_END = 2;
    public static final int STATUS_REVERSE = 3;
    public static final int STATUS_REVERSE_END = 4;

    private final TweenInterpolator mInterpolator;
    private int mStatus = STATUS_IDLE;
    private long mStartTime;
    private float mCurrent;

    public TimeInterpolatorHelper(TweenInterpolator interpolator) {
        mInterpolator = interpolator;
        mCurrent = interpolator.getStart();
    }

    /** Runs forwards from the current point. */
    public void start() {
        // Backdating by the time already covered makes a start after a partial reverse resume
        // midway instead of jumping back. With start 0, target 100, duration 300 and current 40,
        // the run begins as if 120 ms had passed.
        mStartTime = SystemClock.uptimeMillis() - elapsedFor(mCurrent, true);
        mStatus = STATUS_FORWARD;
    }

    /** Runs backwards from the current point. */
    public void reverse() {
        mStartTime = SystemClock.uptimeMillis() - elapsedFor(mCurrent, false);
        mStatus = STATUS_REVERSE;
    }

    /** Elapsed time that corresponds to value v in the given direction (linear estimate). */
    private long elapsedFor(float v, boolean forward) {
        float s = mInterpolator.getStart();
        float t = mInterpolator.getTarget();
        // Equal start and target would divide by zero, so no time is counted as covered.
        if (t == s) {
            return 0;
        }
        // A current value outside start..target counts as the nearer end. Going backwards, the
        // covered share is what remains, so current 40 of 0..100 over 300 ms gives 180 ms.
        float fraction = Math.max(0f, Math.min(1f, (v - s) / (t - s)));
        if (!forward) {
            fraction = 1f - fraction;
        }
        return (long) (fraction * mInterpolator.getDuration());
    }

    /**
     * Updates the current value from the clock. Returns false when nothing was started yet (use
     * getStatusTarget then).
     */
    public boolean track() {
        if (mStatus == STATUS_IDLE) {
            return false;
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        boolean done = elapsed >= mInterpolator.getDuration();
        if (mStatus == STATUS_FORWARD || mStatus == STATUS_FORWARD_END) {
            mCurrent = mInterpolator.getValue(elapsed);
            if (done) {
                mStatus = STATUS_FORWARD_END;
            }
        } else {
            // Backwards runs read the forward curve from its far end. At 100 ms of a 300 ms
            // reverse, the value is the forward value at 200 ms.
            float forwardValue = mInterpolator.getValue(mInterpolator.getDuration() - elapsed);
            mCurrent = done ? mInterpolator.getStart() : forwardValue;
            if (done) {
                mStatus = STATUS_REVERSE_END;
            }
        }
        return true;
    }

    public float getCurrent() {
        return mCurrent;
    }

    /** Where the current direction ends: the target when going forwards, else the start. */
    public float getStatusTarget() {
        return (mStatus == STATUS_FORWARD || mStatus == STATUS_FORWARD_END)
                ? mInterpolator.getTarget() : mInterpolator.getStart();
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isRunning() {
        return mStatus == STATUS_FORWARD || mStatus == STATUS_REVERSE;
    }
}
