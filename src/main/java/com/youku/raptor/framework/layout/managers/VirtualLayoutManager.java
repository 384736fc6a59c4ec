/*
 * Extends the vLayout manager with three separate aids. When a focused item's helper opts in
 * through IFocusBoundsHelper, requestChildRectangleOnScreen widens the requested rectangle to the
 * union of that helper's laid out items. layoutExtraSpace and recycleExtraSpace share a flag, so
 * extra space is requested at most once until recycled or reset. scrollBy counts scroll steps from
 * the first one, and printfScrollCost logs and clears them.
 */
package com.youku.raptor.framework.layout.managers;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.youku.raptor.framework.layout.helpers.IFocusBoundsHelper;
import com.youku.raptor.vLayout.LayoutHelper;

/**
 * The raptor pages' VirtualLayoutManager: adds the focus handling of the pages (bringing a whole
 * component on screen when one of its items takes focus), extra-space layout on demand and scroll
 * timing logs.
 */
public class VirtualLayoutManager extends com.youku.raptor.vLayout.VirtualLayoutManager {
    private static final String TAG = "RaptorVLM";

    private boolean mAnchorFixedByFocus;
    /**
     * Uptime of the first scroll step since the last printfScrollCost; 0 means no step is counted.
     */
    private long mScrollStartTime;
    private int mScrollCount;
    /**
     * Set once an extra-space layout was requested; recycleExtraSpace or reset clears it, so
     * repeated layoutExtraSpace calls request only one layout.
     */
    private boolean mExtraSpaceFilled;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * Keeps the current first row as layout anchor during the coming layouts (focus moves must not
     * jump the list). The base manager already anchors on the first laid out row; this records the
     * request so resetFixedAnchorInfo can drop it.
     */
    public void fixedAnchorInfoByFocus() {
        mAnchorFixedByFocus = true;
    }

    public void resetFixedAnchorInfo() {
        mAnchorFixedByFocus = false;
    }

    @Override
    public void reset() {
        super.reset();
        mAnchorFixedByFocus = false;
        // Clearing the flag lets the next layoutExtraSpace request a layout again.
        mExtraSpaceFilled = false;
    }

    /** Drops the views lying beyond the visible area. */
    public void recycleExtraSpace() {
        recycleBeyond(getRecycler(), 0);
        mExtraSpaceFilled = false;
    }

    /**
     * Lays out the extra space beyond the visible area (when one is configured); with
     * {@code clearCache} the recycler's cached views are dropped first.
     */
    public void layoutExtraSpace(boolean clearCache) {
        RecyclerView.Recycler recycler = getRecycler();
        if (clearCache && recycler != null) {
            // Runs even when no layout is requested below.
            recycler.clear();
        }
        // Nothing is requested without a configured extra space, or when one was already
        // requested.
        if (mExtraLayoutSpace > 0 && !mExtraSpaceFilled) {
            mExtraSpaceFilled = true;
            requestLayout();
        }
    }

    @Override
    protected int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the first step sets the start, so the logged time spans every step until
        // printfScrollCost.
        if (mScrollStartTime == 0) {
            mScrollStartTime = SystemClock.uptimeMillis();
        }
        mScrollCount++;
        return super.scrollBy(delta, recycler, state);
    }

    /** Logs how long the last scroll took and how many steps it had, then resets the counters. */
    public void printfScrollCost() {
        // Nothing is logged when no scroll step ran since the last call; the counters reset either
        // way.
        if (mScrollStartTime > 0) {
            Log.d(TAG, "scroll cost: " + (SystemClock.uptimeMillis() - mScrollStartTime) + "ms, steps: " + mScrollCount);
        }
        mScrollStartTime = 0;
        mScrollCount = 0;
    }

    /**
     * When the focused item belongs to a helper with the focus bounds converter enabled, the area
     * brought on screen is the helper's whole visible area plus its focus bound offsets.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                 boolean focusedChildVisible) {
        int pos = getPosition(child);
        // A negative position skips the helper lookup and keeps the plain rectangle.
        LayoutHelper helper = pos >= 0 ? findLayoutHelperByPosition(pos) : null;
        if (helper instanceof IFocusBoundsHelper && ((IFocusBoundsHelper) helper).isFocusBoundsConverterEnabled()) {
            Rect area = null;
            // Only attached children are scanned, so the area covers the helper's laid out items,
            // not ones never laid out.
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int p = getPosition(v);
                if (p < 0 || helper.isOutOfRange(p)) {
                    continue;
                }
                if (area == null) {
                    area = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                } else {
                    // Example: items at (0, 100, 200, 300) and (220, 100, 420, 300) union to (0,
                    // 100, 420, 300).
                    area.union(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                }
            }
            if (area != null) {
                Rect offset = ((IFocusBoundsHelper) helper).getFocusBoundOffset();
                area.left += offset.left;
                area.top += offset.top;
                area.right += offset.right;
                // With offsets (0, -20, 0, 20) the area becomes (0, 80, 420, 320), leaving 20
                // pixels above and below.
                area.bottom += offset.bottom;
                // to the child's coordinates, as RecyclerView expects
                area.offset(-child.getLeft(), -child.getTop());
                return super.requestChildRectangleOnScreen(parent, child, area, immediate, focusedChildVisible);
            }
        }
        // Used when the helper does not opt in, or has no laid out child in its range.
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
}
