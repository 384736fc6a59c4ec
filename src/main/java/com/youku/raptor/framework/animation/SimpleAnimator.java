/*
 * Measures progress against SystemClock.uptimeMillis from the moment start is called, so the
 * caller polls getProgress or getInterpolation on each frame and stops once isFinished is true.
 * The finished flag is set lazily: by the first progress read at or past the duration, at once by
 * a zero duration, or by forceFinished.
 */
package com.youku.raptor.framework.animation;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A clock for animations that are drawn frame by frame: start it with a duration, then read its
 * progress on each frame; it finishes once the duration has passed.
 */
public class SimpleAnimator {

    private final Interpolator mInterpolator;
    private long mStartTime;
    private int mDuration;
    private boolean mStarted;
    private boolean mFinished;

    public SimpleAnimator() {
        // Defaults to DecelerateInterpolator, so the interpolated value rises fast at first and
        // slows as it nears 1.
        this(new DecelerateInterpolator());
    }

    public SimpleAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start(int duration) {
        // A negative duration counts as 0, which finishes the animator at once.
        mDuration = Math.max(0, duration);
        mStartTime = SystemClock.uptimeMillis();
        mStarted = true;
        mFinished = mDuration == 0;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void forceStarted(boolean started) {
        mStarted = started;
    }

    /**
     * forceFinished(true) makes the next getProgress return 1; forceFinished(false) brings back
     * time-based progress from the original start.
     */
    public void forceFinished(boolean finished) {
        mFinished = finished;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * The share of the duration that has passed, from 0 to 1; reaching 1 finishes the animator.
     */
    public float getProgress() {
        if (!mStarted) {
            return 0f;
        }
        if (mFinished || mDuration <= 0) {
            mFinished = true;
            return 1f;
        }
        // Example: started at 1000 with duration 300, a read at 1150 gives 0.5, while a read at
        // 1300 or later gives 1 and sets the finished flag.
        float progress = (SystemClock.uptimeMillis() - mStartTime) / (float) mDuration;
        if (progress >= 1f) {
            mFinished = true;
            return 1f;
        }
        return Math.max(0f, progress);
    }

    /**
     * The progress passed through the animator's interpolator.
     */
    public float getInterpolation() {
        return mInterpolator.getInterpolation(getProgress());
    }
}
