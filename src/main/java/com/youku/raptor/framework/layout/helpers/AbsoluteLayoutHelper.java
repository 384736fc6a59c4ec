/*
 * Lays out a fixed block of list items at preset rectangles and reports focus-scroll settings to
 * the layout manager. setViewLocations stores copies of the rectangles. layoutViews then walks the
 * helper's position range and measures each located item exactly to its rectangle. It shifts each
 * one by the layout offset, the list padding and the helper's own margins and padding. Items
 * without a usable rectangle fall back to their own measured size at the content start. The focus
 * switch and offsets are only stored here; VirtualLayoutManager reads them through
 * IFocusBoundsHelper.
 */
package com.youku.raptor.framework.layout.helpers;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.vLayout.LayoutManagerHelper;
import com.youku.raptor.vLayout.OrientationHelperEx;
import com.youku.raptor.vLayout.VirtualLayoutManager;
import com.youku.raptor.vLayout.layout.BaseLayoutHelper;
import com.youku.raptor.vLayout.layout.LayoutChunkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Places every item of its range at a given rectangle (relative to the helper's content area: its
 * start edge plus margins and padding). All items are laid out in one step; the space used is the
 * largest rectangle end plus the margins and padding.
 */
public class AbsoluteLayoutHelper extends BaseLayoutHelper implements IFocusBoundsHelper {

    /**
     * Indexed by position minus the range's lower bound; an empty rectangle marks an item with no
     * location.
     */
    private final List<Rect> mLocations = new ArrayList<Rect>();
    /**
     * Returned by reference, so a caller that changes the returned rectangle changes this helper's
     * offsets.
     */
    private final Rect mFocusBoundOffset = new Rect();
    private boolean mFocusBoundsConverterEnabled;

    /** The rectangles of the first {@code count} items, in item order. */
    public void setViewLocations(List<Rect> locations, int count) {
        mLocations.clear();
        if (locations != null) {
            // Takes at most count entries: a count of 5 with 3 rectangles stores 3, and later
            // items get no location.
            for (int i = 0; i < Math.min(count, locations.size()); i++) {
                Rect r = locations.get(i);
                // A null entry becomes an empty rectangle, which layoutViews treats like a missing
                // one; copying keeps later edits of the caller's rectangles from moving items.
                mLocations.add(r == null ? new Rect() : new Rect(r));
            }
        }
    }

    public void enableFocusBoundsConverter(boolean enable) {
        mFocusBoundsConverterEnabled = enable;
    }

    @Override
    public boolean isFocusBoundsConverterEnabled() {
        return mFocusBoundsConverterEnabled;
    }

    public void setFocusBoundOffset(int left, int top, int right, int bottom) {
        mFocusBoundOffset.set(left, top, right, bottom);
    }

    @Override
    public Rect getFocusBoundOffset() {
        return mFocusBoundOffset;
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                            LayoutManagerHelper helper) {
        // Leaves the result untouched when the current position lies outside this helper's range.
        if (isOutOfRange(layoutState.getCurrentPosition())) {
            return;
        }
        final boolean vertical = helper.getOrientation() == OrientationHelperEx.VERTICAL;
        final int rangeStart = getRange().getLower();
        // Start along the scroll axis. Example, vertical: offset 500, top margin 10 and top
        // padding 20 give 530.
        final int baseMain = layoutState.getOffset() + (vertical ? mMarginTop + mPaddingTop : mMarginLeft + mPaddingLeft);
        // Start across the scroll axis, which also includes the list's own padding: list padding
        // 40 plus left padding 16 gives 56, so a rectangle (0, 0, 300, 200) lands at (56, 530,
        // 356, 730).
        final int baseOther = vertical ? helper.getPaddingLeft() + mMarginLeft + mPaddingLeft
                : helper.getPaddingTop() + mMarginTop + mPaddingTop;
        int maxEnd = 0;
        List<View> views = new ArrayList<View>();
        while (layoutState.hasMore(state) && !isOutOfRange(layoutState.getCurrentPosition())) {
            // Read before next(), which moves the current position on.
            int index = layoutState.getCurrentPosition() - rangeStart;
            View view = layoutState.next(recycler);
            if (view == null) {
                break;
            }
            helper.addChildView(layoutState, view);
            views.add(view);
            Rect loc = index >= 0 && index < mLocations.size() ? mLocations.get(index) : null;
            if (loc == null || loc.isEmpty()) {
                // no location: measure by its own size and put it at the start
                helper.measureChildWithMargins(view,
                        helper.getChildMeasureSpec(helper.getContentWidth(), view.getLayoutParams().width, !vertical),
                        helper.getChildMeasureSpec(helper.getContentHeight(), view.getLayoutParams().height, vertical));
                int w = helper.getSecondaryOrientationHelper() == null ? view.getMeasuredWidth() : view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                if (vertical) {
                    helper.layoutChildWithMargins(view, baseOther, baseMain, baseOther + w, baseMain + h);
                    // Placed at the content start, so the item's own height is its extent.
                    maxEnd = Math.max(maxEnd, h);
                } else {
                    helper.layoutChildWithMargins(view, baseMain, baseOther, baseMain + w, baseOther + h);
                    maxEnd = Math.max(maxEnd, w);
                }
                continue;
            }
            // Exact specs make the view take the rectangle's size whatever its layout params ask.
            helper.measureChildWithMargins(view,
                    View.MeasureSpec.makeMeasureSpec(loc.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(loc.height(), View.MeasureSpec.EXACTLY));
            if (vertical) {
                helper.layoutChildWithMargins(view, baseOther + loc.left, baseMain + loc.top,
                        baseOther + loc.right, baseMain + loc.bottom);
                // The block's extent is the largest rectangle end, so rectangles may leave gaps or
                // overlap.
                maxEnd = Math.max(maxEnd, loc.bottom);
            } else {
                helper.layoutChildWithMargins(view, baseMain + loc.left, baseOther + loc.top,
                        baseMain + loc.right, baseOther + loc.bottom);
                maxEnd = Math.max(maxEnd, loc.right);
            }
        }
        if (views.isEmpty()) {
            // Nothing was laid out, so the chunk reports it is finished instead of consuming
            // space.
            result.mFinished = true;
            return;
        }
        // Example: a largest bottom of 200 with 60 of vertical margins and padding consumes 260.
        result.mConsumed = maxEnd + (vertical ? getVerticalMargin() + getVerticalPadding() : getHorizontalMargin() + getHorizontalPadding());
        handleStateOnResult(result, views.toArray(new View[views.size()]));
    }
}
