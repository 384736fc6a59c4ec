/*
 * Holds darkening-effect settings: an optional bounds rectangle, a single corner radius or an
 * array of per-corner radii, and an enable flag. The flag is gated by a class-wide switch. The
 * fluent setters return this so calls can be chained.
 */
package com.youku.raptor.framework.focus.params.impl;

import android.graphics.Rect;

public class DarkeningParam {
    public static int DELAY_DARKENING_DURATION = 60000;
    /**
     * Static and shared by every instance; setting it false makes isEnable return false
     * everywhere, whatever each instance's own flag says.
     */
    public static boolean ENABLE = true;
    public Rect rect;
    public boolean enable = true;
    public float radius = 0f;
    public float[] radii = null;

    public DarkeningParam() {

    }

    /**
     * Goes through rect() so the copy owns a separate Rect. The radii array is shared with the
     * source.
     */
    public DarkeningParam(DarkeningParam darkening) {
        if (darkening != null) {
            this.enable = darkening.enable;
            rect(darkening.rect);
            this.radius = darkening.radius;
            this.radii = darkening.radii;
        }
    }

    public DarkeningParam enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return ENABLE && this.enable;
    }

    public DarkeningParam radii(float[] radii) {
        this.radii = radii;
        return this;
    }

    public DarkeningParam radius(float radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Copies the given Rect so later changes to the caller's rectangle do not reach this one; null
     * clears it.
     */
    public DarkeningParam rect(Rect rect) {
        if (rect != null) {
            this.rect = new Rect(rect);
        } else {
            this.rect = null;
        }
        return this;
    }
}
