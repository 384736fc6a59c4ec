/*
 * Places one chunk of consecutive items side by side across the scroll direction in a single
 * layoutViews call. It reports the tallest item plus this helper's vertical margin and padding as
 * consumed. Items are fetched first and then sized in the cross direction: an item with a percent
 * weight takes that share, and the others split what remains equally. Finally the items are
 * measured and placed left to right, or top to bottom when the list scrolls horizontally.
 */
package com.youku.raptor.vLayout.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.vLayout.LayoutManagerHelper;
import com.youku.raptor.vLayout.OrientationHelperEx;
import com.youku.raptor.vLayout.VirtualLayoutManager;

/**
 * Lays out all its items in one row (vertical list) or column (horizontal list), sharing the
 * available width (height) equally, or by the given weights (percent).
 */
public class ColumnLayoutHelper extends BaseLayoutHelper {

    /**
     * Percent of the available cross size per item, by index; a missing or non-positive entry
     * means an equal share of the remainder.
     */
    protected float[] mWeights = new float[0];

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                            LayoutManagerHelper helper) {
        if (isOutOfRange(layoutState.getCurrentPosition())) {
            return;
        }
        final boolean vertical = helper.getOrientation() == OrientationHelperEx.VERTICAL;
        // Caps the chunk at the items left in the range; e.g. upper 14 and current position 12
        // give at most 3 views. A non-positive item count drops only the first cap.
        int count = Math.min(getItemCount() > 0 ? getItemCount() : Integer.MAX_VALUE,
                getRange().getUpper() - layoutState.getCurrentPosition() + 1);
        View[] views = new View[Math.max(0, count)];
        int n = 0;
        while (n < views.length && layoutState.hasMore(state) && !isOutOfRange(layoutState.getCurrentPosition())) {
            View v = layoutState.next(recycler);
            if (v == null) {
                break;
            }
            helper.addChildView(layoutState, v);
            views[n++] = v;
        }
        if (n == 0) {
            result.mFinished = true;
            return;
        }
        // Cross size shared by the items: the manager's content size minus its padding and this
        // helper's margins and padding.
        int available = vertical
                ? helper.getContentWidth() - helper.getPaddingLeft() - helper.getPaddingRight() - getHorizontalMargin() - getHorizontalPadding()
                : helper.getContentHeight() - helper.getPaddingTop() - helper.getPaddingBottom() - getVerticalMargin() - getVerticalPadding();
        int used = 0;
        int maxOther = 0;
        int[] sizes = new int[n];
        for (int i = 0; i < n; i++) {
            int size;
            if (i < mWeights.length && mWeights[i] > 0) {
                size = (int) (available * mWeights[i] / 100f + 0.5f);
            } else {
                // E.g. available 1000, weights {30} and three items: item 0 takes 300, item 1
                // takes (1000-300)/2 = 350, and the last takes the remaining 350.
                size = (available - used) / (n - i);
            }
            if (i == n - 1) {
                // The last item takes exactly what is left, absorbing the rounding from the shares
                // before it.
                size = available - used;
            }
            sizes[i] = size;
            used += size;
            VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams) views[i].getLayoutParams();
            int otherSpec;
            if (!Float.isNaN(lp.mAspectRatio)) {
                // The per-item ratio is width over height in a vertical list; e.g. size 300 and
                // ratio 1.5 give a height of 200.
                int other = vertical ? (int) (size / lp.mAspectRatio + 0.5f) : (int) (size * lp.mAspectRatio + 0.5f);
                otherSpec = View.MeasureSpec.makeMeasureSpec(other, View.MeasureSpec.EXACTLY);
            } else if (!Float.isNaN(mAspectRatio)) {
                // The helper-wide ratio uses the whole available size, not the item's share, so
                // every item gets the same height (or width).
                int other = vertical ? (int) (available / mAspectRatio + 0.5f) : (int) (available * mAspectRatio + 0.5f);
                otherSpec = View.MeasureSpec.makeMeasureSpec(other, View.MeasureSpec.EXACTLY);
            } else {
                otherSpec = helper.getChildMeasureSpec(vertical ? helper.getContentHeight() : helper.getContentWidth(),
                        vertical ? lp.height : lp.width, true);
            }
            int mainSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            if (vertical) {
                helper.measureChildWithMargins(views[i], mainSpec, otherSpec);
            } else {
                helper.measureChildWithMargins(views[i], otherSpec, mainSpec);
            }
            // The largest decorated size along the scroll direction sets the row height that every
            // item is laid out with.
            maxOther = Math.max(maxOther, helper.getMainOrientationHelper().getDecoratedMeasurement(views[i]));
        }
        int cursor = vertical ? helper.getPaddingLeft() + mMarginLeft + mPaddingLeft
                : helper.getPaddingTop() + mMarginTop + mPaddingTop;
        // The row starts at the layout offset plus this helper's leading margin and padding.
        int start = layoutState.getOffset() + (vertical ? mMarginTop + mPaddingTop : mMarginLeft + mPaddingLeft);
        for (int i = 0; i < n; i++) {
            if (vertical) {
                layoutChildWithMargin(views[i], cursor, start, cursor + sizes[i], start + maxOther, helper);
            } else {
                layoutChildWithMargin(views[i], start, cursor, start + maxOther, cursor + sizes[i], helper);
            }
            cursor += sizes[i];
        }
        result.mConsumed = maxOther + (vertical ? getVerticalMargin() + getVerticalPadding() : getHorizontalMargin() + getHorizontalPadding());
        handleStateOnResult(result, views);
    }
}
