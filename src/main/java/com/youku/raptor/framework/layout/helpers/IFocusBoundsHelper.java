/*
 * Declares the two values VirtualLayoutManager reads from a layout helper whose item takes focus:
 * whether to widen the focus area, and by which offsets.
 */
package com.youku.raptor.framework.layout.helpers;

import android.graphics.Rect;

/**
 * A layout helper that changes the area brought on screen when one of its items takes focus:
 * with the converter enabled the whole helper area is shown (scroll by component), widened by the
 * focus bound offsets.
 */
public interface IFocusBoundsHelper {

    boolean isFocusBoundsConverterEnabled();

    /** Offsets added to the focus area (left, top, right, bottom; negative widens to the left / top). */
    Rect getFocusBoundOffset();
}
