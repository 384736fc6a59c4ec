/*
 * Lays out exactly one child view per call, filling the space left after the container's padding
 * and this helper's own margins and padding. layoutViews first measures the child. The helper's
 * mAspectRatio and the child's LayoutParams.mAspectRatio can each fix a size in place of the
 * child's own width and height. It then centres the child across the scroll axis and stacks it
 * along that axis from the layout state's offset. Only the number of items, clamped to 0 or 1, and
 * the start of the assigned range are stored.
 */
package com.youku.raptor.vLayout.layout;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.vLayout.LayoutManagerHelper;
import com.youku.raptor.vLayout.OrientationHelperEx;
import com.youku.raptor.vLayout.VirtualLayoutManager;

public class SingleLayoutHelper extends ColumnLayoutHelper {

    /**
     * Stays -1 until onRangeChange reports the adapter position where this helper's range begins.
     */
    public int rangeStart = -1;

    public SingleLayoutHelper() {
        // The call goes through the overridden setItemCount below, so it also passes through the
        // 0/1 clamp.
        setItemCount(1);
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                            LayoutManagerHelper helper) {
        // Leaves result untouched, so nothing is consumed when the current position is outside
        // this helper's range.
        if (isOutOfRange(layoutState.getCurrentPosition())) {
            return;
        }

        View view = layoutState.next(recycler);

        if (view == null) {
            // No view is left to lay out, so the chunk is marked finished and nothing is added or
            // measured.
            result.mFinished = true;
            return;
        }

        helper.addChildView(layoutState, view);
        VirtualLayoutManager.LayoutParams params = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();


        final int orientation = helper.getOrientation();
        final boolean isVertical = orientation == OrientationHelper.VERTICAL;

        final int left, top, right, bottom;

        // For example, a content width of 1080 with container padding 20+20, helper margin 10+10
        // and no helper padding gives an available width of 1020.
        final int availableWidth = helper.getContentWidth() - helper.getPaddingLeft() - helper.getPaddingRight() - getHorizontalMargin() - getHorizontalPadding();
        final int availableHeight = helper.getContentHeight() - helper.getPaddingTop() - helper.getPaddingBottom() - getVerticalMargin() - getVerticalPadding();

        int width = availableWidth, height = availableHeight;
        int widthSpec, heightSpec;

        if (!Float.isNaN(mAspectRatio)) {
            // The helper's aspect ratio derives the cross size from the available main size.
            if(isVertical)
                height = (int) ((float) availableWidth / mAspectRatio + 0.5f);
            else
                width = (int) ((float) availableHeight * mAspectRatio + 0.5f);
        }

        if (isVertical) {
            widthSpec = Float.isNaN(mAspectRatio) ? params.width : width;

            // A child aspect ratio overrides the height spec and is taken from the width used
            // above. For width 1020 and ratio 2.0 this gives (int)(510 + 0.5) = 510.
            if (Float.isNaN(params.mAspectRatio))
                heightSpec = Float.isNaN(mAspectRatio) ? params.height : height;
            else
                heightSpec = (int) ((float) width / params.mAspectRatio + 0.5f);

            helper.measureChildWithMargins(view, helper.getChildMeasureSpec(width, widthSpec, false),
                    helper.getChildMeasureSpec(height, heightSpec, Float.isNaN(mAspectRatio)));
        } else {
            if (Float.isNaN(params.mAspectRatio))
                widthSpec = Float.isNaN(mAspectRatio) ? params.width : width;
            else
                widthSpec = (int) ((float) height * params.mAspectRatio + 0.5f);

            heightSpec = Float.isNaN(mAspectRatio) ? params.height : height;

            helper.measureChildWithMargins(view, helper.getChildMeasureSpec(width, widthSpec, Float.isNaN(mAspectRatio)),
                    helper.getChildMeasureSpec(height, heightSpec, false));
        }

        OrientationHelperEx orientationHelper = helper.getMainOrientationHelper();

        // Holds only the child's decorated size along the scroll axis for now. The top/bottom or
        // left/right maths below relies on that, and margins and padding are added after it.
        result.mConsumed = orientationHelper.getDecoratedMeasurement(view);

        int remainingSpace;
        if (isVertical) {
            // Cross-axis leftover space is split in half on each side to centre the child. For
            // example, 1020 available and an 800-wide child leave 220, so each side moves in by
            // 110. The leftover is clamped at zero so an oversized child is not shifted outward.
            remainingSpace = availableWidth - orientationHelper.getDecoratedMeasurementInOther(view);

            if (remainingSpace < 0)
                remainingSpace = 0;

            left = mMarginLeft + mPaddingLeft + helper.getPaddingLeft() + (remainingSpace / 2);
            right = helper.getContentWidth() - mMarginRight - mPaddingRight - helper.getPaddingRight() - (remainingSpace / 2);

            // -1: laying out towards the start
            if (layoutState.getLayoutDirection() == -1) {
                bottom = layoutState.getOffset() - mMarginBottom - mPaddingBottom;
                top = bottom - result.mConsumed;
            } else {
                // When laying out towards the end, the child starts after the top margin and
                // padding, and its bottom is its measured height below that.
                top = layoutState.getOffset() + mMarginTop + mPaddingTop;
                bottom = top + result.mConsumed;
            }
        } else {
            remainingSpace = availableHeight - orientationHelper.getDecoratedMeasurementInOther(view);

            if (remainingSpace < 0)
                remainingSpace = 0;

            top = helper.getPaddingTop() + mMarginTop + mPaddingTop + (remainingSpace / 2);
            bottom = helper.getContentHeight() - mMarginBottom - mPaddingBottom - helper.getPaddingBottom() - (remainingSpace / 2);

            if (layoutState.getLayoutDirection() == -1) {
                right = layoutState.getOffset() - mMarginRight - mPaddingRight;
                left = right - result.mConsumed;
            } else {
                left = layoutState.getOffset() + mMarginLeft + mPaddingLeft;
                right = left + result.mConsumed;
            }
        }

        // The reported consumption now covers the helper's margins and padding on both ends of the
        // scroll axis, so the next chunk starts beyond them.
        if (isVertical)
            result.mConsumed += getVerticalMargin() + getVerticalPadding();

        else
            result.mConsumed += getHorizontalMargin() + getHorizontalPadding();

        layoutChildWithMargin(view, left, top, right, bottom, helper);
    }

    @Override
    public void onRangeChange(int rangeStart, int rangeCount) {
        // Only the start is kept. rangeCount is ignored because this helper covers at most one
        // item.
        this.rangeStart = rangeStart;
    }

    @Override
    public void setItemCount(int itemCount) {
        // Any positive count becomes 1; zero or a negative count becomes 0. For example,
        // setItemCount(5) stores 1.
        if (itemCount > 0) {
            super.setItemCount(1);
        } else {
            super.setItemCount(0);
        }
    }
}
