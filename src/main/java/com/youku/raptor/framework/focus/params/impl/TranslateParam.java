/*
 * Holds translation settings for focus changes: target offsets, the orinTranslate pair, an enable
 * flag, and separate in and out durations and interpolators. Translation is off until
 * enableTranslate(true) is called. Plain setters and getters expose each value.
 */
package com.youku.raptor.framework.focus.params.impl;

import android.view.animation.Interpolator;

import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;

public class TranslateParam {
    /**
     * Default to 0 and are changed only through setOrinTranslate.
     */
    public float orinTranslateX;
    public float orinTranslateY;

    /**
     * Off by default, so a default instance asks for no translation.
     */
    public boolean translateEnabled = false;

    /**
     * The in-animation runs twice as long as the out-animation by default (200 versus 100).
     */
    public int translateInAnimDuration = 200;
    public int translateOutAnimDuration = 100;

    public Interpolator translateInInterpolator;
    public Interpolator translateOutInterpolator;

    public float translateX;
    public float translateY;

    public TranslateParam() {
        // Both interpolators use the same curve parameters but are separate instances, so
        // replacing one leaves the other untouched.
        this.translateInInterpolator = new CubicBezierInterpolator(0.0, 0.0, 0.58, 1.0);
        this.translateOutInterpolator = new CubicBezierInterpolator(0.0, 0.0, 0.58, 1.0);
    }

    /**
     * Copies translateX and translateY, the durations and the interpolator references.
     * orinTranslate and translateEnabled keep their defaults (0 and false). A null source leaves
     * both interpolators null.
     */
    public TranslateParam(TranslateParam t) {
        if (t != null) {
            this.translateX = t.translateX;
            this.translateY = t.translateY;
            this.translateInAnimDuration = t.translateInAnimDuration;
            this.translateOutAnimDuration = t.translateOutAnimDuration;
            this.translateInInterpolator = t.translateInInterpolator;
            this.translateOutInterpolator = t.translateOutInterpolator;
        }
    }

    public void enableTranslate(boolean enable) {
        this.translateEnabled = enable;
    }

    public float getOrinTranslateX() {
        return this.orinTranslateX;
    }

    public float getOrinTranslateY() {
        return this.orinTranslateY;
    }

    public int getTranslateInAnimDuration() {
        return this.translateInAnimDuration;
    }

    public Interpolator getTranslateInInterpolator() {
        return this.translateInInterpolator;
    }

    public int getTranslateOutAnimDuration() {
        return this.translateOutAnimDuration;
    }

    public Interpolator getTranslateOutInterpolator() {
        return this.translateOutInterpolator;
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public float getTranslateY() {
        return this.translateY;
    }

    public boolean isTranslateEnabled() {
        return this.translateEnabled;
    }

    /**
     * Stores both values at once, kept separate from the translateX and translateY targets.
     */
    public void setOrinTranslate(float orinTranslateX, float orinTranslateY) {
        this.orinTranslateX = orinTranslateX;
        this.orinTranslateY = orinTranslateY;
    }

    public void setTranslate(float translateX, float translateY) {
        this.translateX = translateX;
        this.translateY = translateY;
    }

    public void setTranslateInAnimDuration(int translateInAnimDuration) {
        this.translateInAnimDuration = translateInAnimDuration;
    }

    public void setTranslateInInterpolator(Interpolator translateInInterpolator) {
        this.translateInInterpolator = translateInInterpolator;
    }

    public void setTranslateOutAnimDuration(int translateOutAnimDuration) {
        this.translateOutAnimDuration = translateOutAnimDuration;
    }

    public void setTranslateOutInterpolator(Interpolator translateOutInterpolator) {
        this.translateOutInterpolator = translateOutInterpolator;
    }
}
