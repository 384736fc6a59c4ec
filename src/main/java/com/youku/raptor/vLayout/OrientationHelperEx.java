/*
 * Maps start, end and size along one axis onto a VirtualLayoutManager's horizontal or vertical
 * child geometry, so layout code can work on "the scrolling axis" without knowing which one it is.
 * The manager keeps two instances, one for its scroll axis and one for the cross axis, built by
 * the factory methods below. Every edge and size includes item-decoration insets and the view's
 * margins. Every child's params must be RecyclerView.LayoutParams, or the casts fail.
 */
package com.youku.raptor.vLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Measures and offsets children along one axis of a VirtualLayoutManager.
 */
public abstract class OrientationHelperEx {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    protected final VirtualLayoutManager mLayoutManager;

    /**
     * Private, so only the two factory methods below can create helpers, each as an anonymous
     * subclass bound to one manager.
     */
    private OrientationHelperEx(VirtualLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    /** Size along this axis, margins and decorations included. */
    public abstract int getDecoratedMeasurement(View view);

    /** Size along the other axis, margins and decorations included. */
    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract void offsetChildren(int amount);

    /**
     * Usable length between the paddings: a height of 1000 with top padding 20 and bottom padding
     * 30 gives 950.
     */
    public int getTotalSpace() {
        return getEndAfterPadding() - getStartAfterPadding();
    }

    public static OrientationHelperEx createOrientationHelper(VirtualLayoutManager lm, int orientation) {
        // Any value other than HORIZONTAL yields the vertical helper.
        return orientation == HORIZONTAL ? createHorizontalHelper(lm) : createVerticalHelper(lm);
    }

    public static OrientationHelperEx createHorizontalHelper(final VirtualLayoutManager lm) {
        return new OrientationHelperEx(lm) {
            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getDecoratedLeft already takes off the decoration inset, and subtracting the
                // margin gives the outer edge: left 100, inset 8, margin 10 gives 82.
                return lm.getDecoratedLeft(view) - p.leftMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Outer end edge: decorated right plus the right margin.
                return lm.getDecoratedRight(view) + p.rightMargin;
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Measured width plus decoration insets and both margins, which is the span a
                // helper must reserve for the view.
                return lm.getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Cross-axis size for a horizontal list, built the same way from height, insets
                // and the top and bottom margins.
                return lm.getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin;
            }

            @Override
            public int getStartAfterPadding() {
                return lm.getPaddingLeft();
            }

            @Override
            public int getEndAfterPadding() {
                // A width of 1080 with right padding 24 ends the usable area at 1056.
                return lm.getWidth() - lm.getPaddingRight();
            }

            @Override
            public void offsetChildren(int amount) {
                // Moves every child of the manager by amount pixels, background views included.
                lm.offsetChildrenHorizontal(amount);
            }
        };
    }

    public static OrientationHelperEx createVerticalHelper(final VirtualLayoutManager lm) {
        return new OrientationHelperEx(lm) {
            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Outer top edge: decorated top minus the top margin.
                return lm.getDecoratedTop(view) - p.topMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                return lm.getDecoratedBottom(view) + p.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Measured height plus decoration insets and both vertical margins.
                return lm.getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                return lm.getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            }

            @Override
            public int getStartAfterPadding() {
                return lm.getPaddingTop();
            }

            @Override
            public int getEndAfterPadding() {
                // The usable area ends at the height minus the bottom padding.
                return lm.getHeight() - lm.getPaddingBottom();
            }

            @Override
            public void offsetChildren(int amount) {
                // Moves every child vertically; positive amounts move views down.
                lm.offsetChildrenVertical(amount);
            }
        };
    }
}
