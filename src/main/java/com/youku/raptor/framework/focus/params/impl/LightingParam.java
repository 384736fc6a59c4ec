/*
 * Holds lighting-effect settings: bounds rectangle, corner radius or radii, a delay, a manual
 * offset rectangle and a center color. These sit behind a per-instance flag and a class-wide
 * switch, with fluent setters for chaining.
 */
package com.youku.raptor.framework.focus.params.impl;

import android.graphics.Color;
import android.graphics.Rect;

public class LightingParam {
    public static boolean ENABLE = true;
    public Rect rect;
    /**
     * Off by default, unlike DarkeningParam, so lighting must be enabled explicitly.
     */
    public boolean enable = false;
    public float radius = 0f;
    public float[] radii = null;
    public int delay = 500;
    /**
     * Never replaced after construction; both setters write into this same Rect, and the getter
     * returns the live object.
     */
    public Rect manualOffsetRect = new Rect();

    public int centerColor = Color.parseColor("#33FFFFFF");

    public LightingParam() {

    }

    /**
     * Copies enable, delay, rect (as a new Rect), radius and the radii array reference.
     * manualOffsetRect and centerColor keep their defaults.
     */
    public LightingParam(LightingParam lighting) {
        if (lighting != null) {
            this.enable = lighting.enable;
            this.delay = lighting.delay;
            rect(lighting.rect);
            this.radius = lighting.radius;
            this.radii = lighting.radii;
        }
    }

    public LightingParam delay(int delay) {
        this.delay = delay;
        return this;
    }

    public LightingParam enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public Rect getManualOffsetRect() {
        return this.manualOffsetRect;
    }

    /**
     * True only when both the static ENABLE switch and this instance's flag are set.
     */
    public boolean isEnable() {
        return ENABLE && this.enable;
    }

    public LightingParam radii(float[] radii) {
        this.radii = radii;
        return this;
    }

    public LightingParam radius(float radius) {
        this.radius = radius;
        return this;
    }

    public LightingParam rect(Rect rect) {
        if (rect != null) {
            this.rect = new Rect(rect);
        } else {
            this.rect = null;
        }
        return this;
    }

    /**
     * Copies the coordinates into the existing Rect, so the argument must not be null.
     */
    public void setManualOffsetRect(Rect rect) {
        this.manualOffsetRect.set(rect);
    }

    public void setManualOffsetRect(int left, int top, int right, int bottom) {
        this.manualOffsetRect.set(left, top, right, bottom);
    }
}
