/*
 * Computes a tweened value from a start, a target and a duration in ms. getValue turns elapsed
 * time into a 0..1 fraction, passes it through the subclass's ease curve, and scales the result
 * onto the span from start to target.
 */
package com.youku.raptor.framework.animation.interpolators;

/**
 * A tween from a start value to a target value over a duration (ms). Subclasses give the easing
 * curve in ease(float) (fraction of time to fraction of distance).
 */
public abstract class TweenInterpolator {

    protected int mDuration = 300;
    protected float mStart;
    protected float mTarget;

    public void setDuration(int duration) {
        mDuration = Math.max(0, duration);
    }

    public int getDuration() {
        return mDuration;
    }

    public void setStartAndTarget(float start, float target) {
        mStart = start;
        mTarget = target;
    }

    public float getStart() {
        return mStart;
    }

    public float getTarget() {
        return mTarget;
    }

    /** Eased fraction (0..1 in, usually 0..1 out). */
    public abstract float ease(float fraction);

    /** The value at {@code elapsed} ms from the start (clamped to the duration). */
    public float getValue(long elapsed) {
        // A zero duration goes straight to the end of the curve instead of dividing by zero.
        // Otherwise 150 ms of 300 gives 0.5, and 400 ms clamps to 1.
        float fraction = mDuration <= 0 ? 1f : Math.max(0f, Math.min(1f, elapsed / (float) mDuration));
        return mStart + (mTarget - mStart) * ease(fraction);
    }
}
