/*
 * Holds the constant-speed curve: ease returns the time fraction unchanged, so the value moves
 * evenly from start to target.
 */
package com.youku.raptor.framework.animation.interpolators;

/**
 * Linear easing.
 */
public final class Linear {
    private Linear() {
    }

    /** Constant speed. */
    public static class EaseNone extends TweenInterpolator {
        @Override
        public float ease(float fraction) {
            return fraction;
        }
    }
}
