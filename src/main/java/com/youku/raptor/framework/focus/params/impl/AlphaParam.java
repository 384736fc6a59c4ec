/*
 * Holds fade settings for a focus effect: a start and end alpha, an animation duration and an
 * interpolator.
 */
package com.youku.raptor.framework.focus.params.impl;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AlphaParam {
    public int animDuration = 300;
    public Interpolator animInterpolator;
    public float from = 0f;
    public float to = 1f;

    public AlphaParam() {
        this.animInterpolator = new LinearInterpolator();
    }

    /**
     * Leaves animInterpolator null, unlike the no-argument constructor, which installs a
     * LinearInterpolator.
     */
    public AlphaParam(float from, float to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Copies every field, with the interpolator shared by reference. A null source leaves duration
     * 300, from 0, to 1 and a null interpolator.
     */
    public AlphaParam(AlphaParam alpha) {
        if (alpha != null) {
            this.animDuration = alpha.animDuration;
            this.animInterpolator = alpha.animInterpolator;
            this.from = alpha.from;
            this.to = alpha.to;
        }
    }

    public int getAnimDuration() {
        return this.animDuration;
    }

    public Interpolator getAnimInterpolator() {
        return this.animInterpolator;
    }

    public float getFrom() {
        return this.from;
    }

    public float getTo() {
        return this.to;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setAnimInterpolator(Interpolator animInterpolator) {
        this.animInterpolator = animInterpolator;
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setTo(float to) {
        this.to = to;
    }
}
