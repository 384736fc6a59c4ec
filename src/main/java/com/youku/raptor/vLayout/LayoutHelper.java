/*
 * Base state for a layout helper: the adapter range it owns and its item count, with empty hooks
 * that subclasses override as needed.
 */
package com.youku.raptor.vLayout;

import android.support.v7.widget.RecyclerView;

import com.youku.raptor.vLayout.layout.LayoutChunkResult;

/**
 * Lays out the items of one adapter range of a VirtualLayoutManager.
 *
 * The manager gives each helper the range of adapter positions it owns (setRange) and calls
 * doLayout with the layout state pointing at the first position still to place; the helper takes
 * views with layoutState.next, places them from layoutState.getOffset and reports the space used in
 * the result. beforeLayout / afterLayout bracket every layout pass and scroll.
 */
public abstract class LayoutHelper {

    /**
     * Sentinel that isOutOfRange compares by identity.
     */
    public static final Range<Integer> RANGE_EMPTY = Range.create(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Starts empty, so every position is out of range until setRange is called.
     */
    protected Range<Integer> mRange = RANGE_EMPTY;
    /**
     * Kept separate from the range; DelegateAdapter sets both from the same sub adapter count.
     */
    protected int mItemCount = 0;
    /** Positions owned by this helper (RANGE_EMPTY before setRange). */
    public Range<Integer> getRange() {
        return mRange;
    }

    /**
     * Sets the positions [start, end]; end &lt; start clears the range. Calls onRangeChange.
     */
    public void setRange(int start, int end) {
        if (end < start) {
            mRange = RANGE_EMPTY;
            // Example: setRange(5, 4) for an adapter with no items empties the range and calls
            // onRangeChange(5, 0).
            onRangeChange(start, 0);
            return;
        }
        mRange = Range.create(start, end);
        // The count is inclusive: setRange(3, 7) calls onRangeChange(3, 5).
        onRangeChange(start, end - start + 1);
    }

    /** Called when the range changes. */
    public void onRangeChange(int start, int count) {
    }

    public boolean isOutOfRange(int position) {
        // An emptied range rejects every position without consulting contains.
        return mRange == RANGE_EMPTY || !mRange.contains(position);
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    /** Whether this helper wants a background view. */
    public boolean requireLayoutView() {
        // Returns false by default, so no background view is asked for.
        return false;
    }

    public void beforeLayout(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper helper) {
    }

    /**
     * After a layout pass or scroll; {@code startPosition} .. {@code endPosition} are the adapter
     * positions currently laid out (-1 when none).
     */
    public void afterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int startPosition,
                            int endPosition, int scrolled, LayoutManagerHelper helper) {
    }

    /** Lays out views starting at layoutState's current position. */
    public abstract void doLayout(RecyclerView.Recycler recycler, RecyclerView.State state,
                                  VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                                  LayoutManagerHelper helper);

    /** The helper is dropped from the manager: remove what it added. */
    public void clear(LayoutManagerHelper helper) {
    }

    /** The items of the adapter changed. */
    public void onItemsChanged(LayoutManagerHelper helper) {
    }
}
