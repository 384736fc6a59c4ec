/*
 * RecyclerView decoration that gives every item the same right and bottom offset, with nothing on
 * the left or top.
 */
package com.youku.uikit.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a fixed space after each item of a grid or list: horizontalSpace to its right,
 * verticalSpace below it.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int mHorizontalSpace;
    public int mVerticalSpace;

    public GridSpacingItemDecoration(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    /**
     * RecyclerView reads the offsets during layout, so new values apply from the next layout pass.
     */
    public void setSpace(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, the last ones included; for example, values 20 and 30 leave 20 px
        // to the right of and 30 px below each item.
        outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
    }
}
