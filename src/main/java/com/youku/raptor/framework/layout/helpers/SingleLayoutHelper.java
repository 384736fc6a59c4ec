/*
 * Extends the vLayout single-item helper with stored focus bound offsets, and turns the focus
 * converter on by itself whenever any offset is set.
 */
package com.youku.raptor.framework.layout.helpers;

import android.graphics.Rect;

/**
 * Single-item layout helper of the raptor pages, with focus bound offsets.
 */
public class SingleLayoutHelper extends com.youku.raptor.vLayout.layout.SingleLayoutHelper implements IFocusBoundsHelper {

    private final Rect mFocusBoundOffset = new Rect();

    public void setFocusBoundOffset(int left, int top, int right, int bottom) {
        mFocusBoundOffset.set(left, top, right, bottom);
    }

    @Override
    public Rect getFocusBoundOffset() {
        return mFocusBoundOffset;
    }

    /** A single item is its whole helper area, so the converter only applies the offsets. */
    @Override
    public boolean isFocusBoundsConverterEnabled() {
        // True exactly when some offset is nonzero: all zeros make the rectangle empty and every
        // test false, while (0, -20, 0, 20) enables it.
        return !mFocusBoundOffset.isEmpty() || mFocusBoundOffset.left != 0 || mFocusBoundOffset.top != 0
                || mFocusBoundOffset.right != 0 || mFocusBoundOffset.bottom != 0;
    }
}
