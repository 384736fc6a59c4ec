/*
 * A focus frame made from one drawable and handed to DrawableSelector with FIXED_NONE; all drawing
 * behaviour comes from that base class.
 */
package com.youku.raptor.framework.focus.selectors;

import android.graphics.drawable.Drawable;

import app.focus.selector.DrawableSelector;

/**
 * A focus frame drawn from one drawable that is stretched to the focused view, padding outside.
 */
public class StaticSelector extends DrawableSelector {

    public StaticSelector(Drawable drawable) {
        super(drawable, FIXED_NONE);
    }
}
