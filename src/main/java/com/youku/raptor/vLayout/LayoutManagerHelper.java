/*
 * The services a layout helper uses while it places its items. These are orientation helpers for
 * both axes, child measuring, adding and layout, size and padding queries, position lookups and
 * background views. VirtualLayoutManager implements it and passes itself into each helper call.
 */
package com.youku.raptor.vLayout;

import android.view.View;

/**
 * What a layout helper may ask of the VirtualLayoutManager while it lays out its items.
 */
public interface LayoutManagerHelper {

    /** VERTICAL (1) or HORIZONTAL (0). */
    int getOrientation();

    OrientationHelperEx getMainOrientationHelper();

    OrientationHelperEx getSecondaryOrientationHelper();

    /** Measure spec for a child: {@code childSize} is a size or MATCH_PARENT / WRAP_CONTENT (unspecified when {@code canScroll}). */
    int getChildMeasureSpec(int parentSize, int childSize, boolean canScroll);

    void measureChildWithMargins(View view, int widthSpec, int heightSpec);

    /** Adds a view from layoutState.next as a child. */
    void addChildView(VirtualLayoutManager.LayoutStateWrapper layoutState, View view);

    /**
     * With index >= 0, VirtualLayoutManager moves the layout state's insert index one past the new
     * view, so repeated calls keep their order.
     */
    void addChildView(VirtualLayoutManager.LayoutStateWrapper layoutState, View view, int index);

    /** Lays out a child at the given bounds, taking its margins off them. */
    void layoutChildWithMargins(View view, int left, int top, int right, int bottom);

    /**
     * In VirtualLayoutManager this is the full width, padding included; the usable width is this
     * minus getPaddingLeft and getPaddingRight.
     */
    int getContentWidth();

    int getContentHeight();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingTop();

    int getPaddingBottom();

    int getChildCount();

    View getChildAt(int index);

    /**
     * Background views added through addOffFlowView report NO_POSITION here.
     */
    int getPosition(View view);

    View findViewByPosition(int position);

    /** A new background view, or null when no factory is set. */
    View generateLayoutView();

    /** Adds a view that is not an adapter item (background view). */
    void addOffFlowView(View view, boolean head);

    /**
     * Also drops a background view from the off-flow list, and stops RecyclerView ignoring it
     * before removal.
     */
    void removeChildView(View view);

}
