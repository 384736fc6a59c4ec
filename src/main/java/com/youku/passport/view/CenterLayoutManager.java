/*
 * Lays items out in a horizontal row. It also replaces the scroll RecyclerView makes when a child
 * asks to be shown, for example on focus, so that the child's rectangle ends up centred within the
 * padded width.
 */
package com.youku.passport.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal list that keeps the focused item in the middle: moving the focus scrolls the list
 * so that the item's centre meets the list's centre.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        // Example: a width of 1000 with paddings 40 and 60 gives a centre of (40 + 1000 - 60) / 2
        // = 490. A child at left 700 with a 200-wide rect at 0 has its centre at 800, so the list
        // scrolls by dx = 310.
        int parentCenter = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
        int childCenter = child.getLeft() + rect.left + rect.width() / 2;
        int dx = childCenter - parentCenter;
        if (dx == 0) {
            // When the child is already centred, false tells the parent that nothing scrolled.
            return false;
        }
        if (immediate) {
            parent.scrollBy(dx, 0);
        } else {
            parent.smoothScrollBy(dx, 0);
        }
        return true;
    }
}
