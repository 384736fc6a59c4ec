/*
 * Holds scale settings for focus changes: focused and normal scale factors, an enable flag,
 * scale-in and scale-out durations and their interpolators. The no-argument constructor builds a
 * two-phase scale-in interpolator from the two base curves. It rises toward 1.4 over the first
 * half of the timeline, then eases back over the second half.
 */
package com.youku.raptor.framework.focus.params.impl;

import android.view.animation.Interpolator;

import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;

public class ScaleParam {
    public boolean scaleEnabled = true;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float normalScaleX = 1f;
    public float normalScaleY = 1f;
    /**
     * Default durations: 466 for scaling in, 333 for scaling out.
     */
    public int scaleInAnimDuration = 466;
    public int scaleOutAnimDuration = 333;
    /**
     * Base curves read by the composite scale-in interpolator built in the no-argument
     * constructor.
     */
    public Interpolator scaleInBaseInterpolator =
            new CubicBezierInterpolator(0.000000, 0.000000, 0.580000, 1.000000);
    public Interpolator scaleOutBaseInterpolator =
            new CubicBezierInterpolator(0.420000, 0.000000, 0.580000, 1.000000);

    /**
     * Null unless set by the no-argument constructor, the copy constructor or a setter.
     */
    public Interpolator scaleInInterpolator;
    public Interpolator scaleOutInterpolator;

    public ScaleParam() {
        // Overshoots to 1.4 in the first half, then settles back to 1.0
        this.scaleInInterpolator = new Interpolator() {
            // Splits the timeline into the rise phase and the settle phase.
            public float midpoint = 0.5f;

            @Override
            public float getInterpolation(float input) {
                float result = 0f;
                if (input >= 0f && input <= midpoint) {
                    // Maps input 0 to 0.5 onto 0 to 1; for example 0.25 becomes 0.5, and the base
                    // curve's value there is multiplied by 1.4.
                    float tmp = input / midpoint;// Make the input to zero start
                    result = scaleInBaseInterpolator.getInterpolation(tmp) * 1.4f;
                } else if (input > midpoint) {
                    // The factor 466/233 equals 2, so 0.5 to 1 maps onto 0 to 1; for example input
                    // 0.75 gives 0.5. At input 1 the result is 1.4 minus about 0.4 times the base
                    // curve's value at 1.
                    float tmp = (input - midpoint) * 466.0f / 233.0f;// Make the input to zero start
                    result = 1.4f - scaleOutBaseInterpolator.getInterpolation(tmp) * 0.39999998f;
                }
                return result;
            }
        };
        // Scale-out uses a single plain curve, with no overshoot phase.
        this.scaleOutInterpolator = new CubicBezierInterpolator(0.400000, 0.800000,
                0.740000, 1.000000);
    }

    /**
     * Copies the scale factors, durations and interpolator references only. scaleEnabled and the
     * normal scales keep their defaults (true and 1). A null source leaves both interpolators
     * null.
     */
    public ScaleParam(ScaleParam s) {
        if (s != null) {
            this.scaleX = s.scaleX;
            this.scaleY = s.scaleY;
            this.scaleInAnimDuration = s.scaleInAnimDuration;
            this.scaleOutAnimDuration = s.scaleOutAnimDuration;
            this.scaleInInterpolator = s.scaleInInterpolator;
            this.scaleOutInterpolator = s.scaleOutInterpolator;
        }
    }

    public void enableScale(boolean enable) {
        this.scaleEnabled = enable;
    }

    public float getNormalScaleX() {
        return this.normalScaleX;
    }

    public float getNormalScaleY() {
        return this.normalScaleY;
    }

    public int getScaleInAnimDuration() {
        return this.scaleInAnimDuration;
    }

    public Interpolator getScaleInInterpolator() {
        return this.scaleInInterpolator;
    }

    public int getScaleOutAnimDuration() {
        return this.scaleOutAnimDuration;
    }

    public Interpolator getScaleOutInterpolator() {
        return this.scaleOutInterpolator;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public boolean isScaleEnabled() {
        return this.scaleEnabled;
    }

    /**
     * The scale for the unfocused state, kept apart from the focused scale set by setScale.
     */
    public void setNormalScale(float scaleX, float scaleY) {
        this.normalScaleX = scaleX;
        this.normalScaleY = scaleY;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScaleInAnimDuration(int scaleInAnimDuration) {
        this.scaleInAnimDuration = scaleInAnimDuration;
    }

    public void setScaleInInterpolator(Interpolator scaleInInterpolator) {
        this.scaleInInterpolator = scaleInInterpolator;
    }

    public void setScaleOutAnimDuration(int scaleOutAnimDuration) {
        this.scaleOutAnimDuration = scaleOutAnimDuration;
    }

    public void setScaleOutInterpolator(Interpolator scaleOutInterpolator) {
        this.scaleOutInterpolator = scaleOutInterpolator;
    }
}
