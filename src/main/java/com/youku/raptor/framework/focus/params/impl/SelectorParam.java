/*
 * Holds selector settings: a manual padding rectangle, whether the selector is drawn at the
 * bottom, and its animation duration.
 */
package com.youku.raptor.framework.focus.params.impl;

import android.graphics.Rect;

public class SelectorParam {
    /**
     * Never replaced; both padding setters copy values into this same Rect, and the getter returns
     * the live object.
     */
    public Rect manualPaddingRect = new Rect();
    public boolean atBottom = false;
    public int selectorAnimDuration = 200;

    public SelectorParam() {

    }

    public SelectorParam(boolean atBottom) {
        this.atBottom = atBottom;
    }

    /**
     * Copies only atBottom; the padding rect stays empty and the duration stays 200.
     */
    public SelectorParam(SelectorParam selector) {
        if (selector != null) {
            this.atBottom = selector.atBottom;
        }
    }

    public Rect getManualPaddingRect() {
        return this.manualPaddingRect;
    }

    public int getSelectorAnimDuration() {
        return this.selectorAnimDuration;
    }

    public boolean isAtBottom() {
        return this.atBottom;
    }

    public void setAtBottom(boolean atBottom) {
        this.atBottom = atBottom;
    }

    /**
     * Copies the coordinates into the existing Rect, so the argument must not be null.
     */
    public void setManualPaddingRect(Rect rect) {
        this.manualPaddingRect.set(rect);
    }

    public void setSelectorAnimDuration(int selectorAnimDuration) {
        this.selectorAnimDuration = selectorAnimDuration;
    }

    public void setManualPaddingRect(int left, int top, int right, int bottom) {
        this.manualPaddingRect.set(left, top, right, bottom);
    }
}
