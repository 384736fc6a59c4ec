/*
 * Adds an optional background view to the margin and padding helper; the background follows the
 * helper's laid-out children. Subclasses lay out items in layoutViews, which the final doLayout
 * calls. After each pass, afterLayout takes the union of the helper's on-screen children and grows
 * it by the padding. It then creates, measures and places the background there, or removes it when
 * none is needed or no child is visible. mLayoutView and mLayoutRegion carry state between passes:
 * the view lives until removeLayoutView, and the cached region lets unchanged passes skip
 * measuring.
 */
package com.youku.raptor.vLayout.layout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.vLayout.LayoutManagerHelper;
import com.youku.raptor.vLayout.VirtualLayoutManager;

/**
 * Base of the layout helpers: margins and padding, an optional aspect ratio and an optional
 * background view ("layout view") spanning the helper's visible items plus its padding.
 *
 * The background view is created through the manager's LayoutViewFactory when a background color
 * or a LayoutViewBindListener is set; the bind listener hears when it is shown (onBind) and when
 * the helper's items all left the screen (onUnbind).
 */
public abstract class BaseLayoutHelper extends MarginLayoutHelper {

    /** Hears the background view being shown. */
    public interface LayoutViewBindListener {
        void onBind(View layoutView, BaseLayoutHelper baseLayoutHelper);
    }

    /** Hears the background view being removed. */
    public interface LayoutViewUnBindListener {
        void onUnbind(View layoutView, BaseLayoutHelper baseLayoutHelper);
    }

    /**
     * NaN means no helper-wide ratio; ColumnLayoutHelper tests it with Float.isNaN, since NaN
     * never equals itself.
     */
    protected float mAspectRatio = Float.NaN;
    /**
     * Zero counts as no color, so a nonzero color is needed for this field alone to make
     * requireLayoutView true.
     */
    protected int mBgColor = 0;
    protected View mLayoutView;
    /**
     * Bounds the background was last laid out at; empty whenever no background view exists.
     */
    protected final Rect mLayoutRegion = new Rect();
    protected LayoutViewBindListener mLayoutViewBindListener;
    protected LayoutViewUnBindListener mLayoutViewUnBindListener;

    public void setLayoutViewBindListener(LayoutViewBindListener listener) {
        mLayoutViewBindListener = listener;
    }

    public void setLayoutViewUnBindListener(LayoutViewUnBindListener listener) {
        mLayoutViewUnBindListener = listener;
    }

    public View getLayoutView() {
        return mLayoutView;
    }

    @Override
    public boolean requireLayoutView() {
        // An unbind listener alone does not request the view; only a nonzero color or a bind
        // listener does.
        return mBgColor != 0 || mLayoutViewBindListener != null;
    }

    @Override
    public final void doLayout(RecyclerView.Recycler recycler, RecyclerView.State state,
                               VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                               LayoutManagerHelper helper) {
        layoutViews(recycler, state, layoutState, result, helper);
    }

    /** Lays out this helper's views (one step) from layoutState's position and offset. */
    public abstract void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                                     VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                                     LayoutManagerHelper helper);

    /** Lays out the child inside the bounds, minus its margins. */
    protected void layoutChildWithMargin(View child, int left, int top, int right, int bottom, LayoutManagerHelper helper) {
        helper.layoutChildWithMargins(child, left, top, right, bottom);
    }

    /** Marks the result focusable when one of the views can take focus. */
    protected void handleStateOnResult(LayoutChunkResult result, View... views) {
        if (views == null) {
            return;
        }
        // Stops at the first focusable view. Null entries are skipped, so callers may pass an
        // array with unused trailing slots, as ColumnLayoutHelper can.
        for (View v : views) {
            if (v != null && v.isFocusable()) {
                result.mFocusable = true;
                return;
            }
        }
    }

    @Override
    public void afterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int startPosition,
                            int endPosition, int scrolled, LayoutManagerHelper helper) {
        // Checked first so that clearing both the color and the bind listener drops an existing
        // background on the next pass.
        if (!requireLayoutView()) {
            removeLayoutView(helper);
            return;
        }
        Rect region = computeVisibleRegion(helper);
        if (region == null) {
            removeLayoutView(helper);
            return;
        }
        // Padding lies inside the background, so the children's union is grown outward by it;
        // margins stay outside.
        region.left -= mPaddingLeft;
        region.top -= mPaddingTop;
        region.right += mPaddingRight;
        region.bottom += mPaddingBottom;
        if (mLayoutView == null) {
            mLayoutView = helper.generateLayoutView();
            if (mLayoutView == null) {
                // Without a view from the factory, no background is drawn this pass; mLayoutView
                // stays null, so the next afterLayout tries again.
                return;
            }
            helper.addOffFlowView(mLayoutView, true);
            if (mBgColor != 0) {
                mLayoutView.setBackgroundColor(mBgColor);
            }
            // Clears the cached region so the comparison below always measures and places a newly
            // created view.
            mLayoutRegion.setEmpty();
            if (mLayoutViewBindListener != null) {
                mLayoutViewBindListener.onBind(mLayoutView, this);
            }
        }
        // Skips measure and layout when the padded region is the same as at the last pass.
        if (!region.equals(mLayoutRegion)) {
            mLayoutRegion.set(region);
            mLayoutView.measure(View.MeasureSpec.makeMeasureSpec(region.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(region.height(), View.MeasureSpec.EXACTLY));
            mLayoutView.layout(region.left, region.top, region.right, region.bottom);
        }
    }

    /** Union of the bounds of this helper's laid-out children, or null when none is laid out. */
    protected Rect computeVisibleRegion(LayoutManagerHelper helper) {
        Rect region = null;
        for (int i = 0; i < helper.getChildCount(); i++) {
            View child = helper.getChildAt(i);
            // The background is itself a child of the manager, so it must not feed its own bounds.
            if (child == null || child == mLayoutView) {
                continue;
            }
            int pos = helper.getPosition(child);
            if (pos < 0 || isOutOfRange(pos)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bounds are widened by each child's layout margins, so the background covers them
            // too.
            int l = child.getLeft() - lp.leftMargin;
            int t = child.getTop() - lp.topMargin;
            int r = child.getRight() + lp.rightMargin;
            int b = child.getBottom() + lp.bottomMargin;
            if (region == null) {
                region = new Rect(l, t, r, b);
            } else {
                region.union(l, t, r, b);
            }
        }
        return region;
    }

    /** Removes the background view (calling the unbind listener). */
    protected void removeLayoutView(LayoutManagerHelper helper) {
        if (mLayoutView != null) {
            if (mLayoutViewUnBindListener != null) {
                mLayoutViewUnBindListener.onUnbind(mLayoutView, this);
            }
            helper.removeChildView(mLayoutView);
            // Nulling the view and emptying the region lets the next afterLayout create and lay
            // out a fresh one.
            mLayoutView = null;
            mLayoutRegion.setEmpty();
        }
    }

    @Override
    public void clear(LayoutManagerHelper helper) {
        removeLayoutView(helper);
    }
}
