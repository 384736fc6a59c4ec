/*
 * Adds focus handling for key-driven navigation on top of the support library grid layout.
 * requestFocusByPosition records a target position and, when its view is not laid out yet, marks
 * focus as pending and scrolls to it. onLayoutCompleted then focuses that view once a pass has
 * placed it, and afterwards calls the registered callback. onInterceptFocusSearch holds focus on
 * the current item when a key would carry it past a closed edge. requestChildRectangleOnScreen
 * turns immediate scrolls into smooth ones while isAutoScrolling is set.
 */
package com.youku.raptor.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The layout of the grids: rows (or columns) of spanCount items that keeps a focus position,
 * may hold focus in at its edges, and tells a callback when a layout pass completes.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    /**
     * Whether grids let go of their context when they are detached.
     */
    public static boolean DEFAULT_NEED_LEAVE_CONTEXT = true;

    /**
     * Hears each completed layout pass.
     */
    public interface LayoutCallBack {
        void onLayoutCompleted(RecyclerView.State state);
    }

    /**
     * Scrolls smoothly (rather than jumping) to bring a focused item into view.
     */
    public boolean isAutoScrolling;

    private LayoutCallBack mLayoutCallBack;
    /**
     * NO_POSITION means there is no target, and onLayoutCompleted then skips its focus step
     * entirely.
     */
    private int mFocusPosition = RecyclerView.NO_POSITION;
    private boolean mAskFocusAfterLayout = true;
    /**
     * True while a requested position had no view, so the next pass may focus it even if the grid
     * does not hold focus yet.
     */
    private boolean mFocusPending;
    /**
     * All four edges start open, so focus leaves normally until setFocusOutAllowed or
     * setFocusOutSideAllowed closes one.
     */
    private boolean mFocusOutFront = true;
    private boolean mFocusOutEnd = true;
    private boolean mFocusOutSideStart = true;
    private boolean mFocusOutSideEnd = true;
    private int mItemAlignmentOffset;
    private int mItemMargin;
    private int mVerticalMargin;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setLayoutCallBack(LayoutCallBack callBack) {
        mLayoutCallBack = callBack;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mAskFocusAfterLayout && mFocusPosition != RecyclerView.NO_POSITION) {
            View view = findViewByPosition(mFocusPosition);
            // Focus is moved only when it was asked for (pending) or the grid's parent view
            // already holds focus, and is never re-requested on a view that has it.
            if (view != null && view.getParent() instanceof View && (mFocusPending || ((View) view.getParent()).hasFocus())
                    && !view.hasFocus()) {
                view.requestFocus();
            }
            // Pending ends once the view exists; while it is still not laid out, the flag carries
            // over to the next pass. Example: requestFocusByPosition(40) scrolls, and the next
            // pass finds item 40, focuses it and clears the flag.
            mFocusPending = view == null && mFocusPending;
        }
        if (mLayoutCallBack != null) {
            mLayoutCallBack.onLayoutCompleted(state);
        }
    }

    /**
     * Whether the item at the focus position asks for focus when a layout pass completes while
     * the grid holds focus.
     */
    public void setAskFocusAfterLayout(boolean ask) {
        mAskFocusAfterLayout = ask;
    }

    public int getFirstVisiblePos() {
        return findFirstVisibleItemPosition();
    }

    public int getLastVisiblePos() {
        return findLastVisibleItemPosition();
    }

    /**
     * The position that takes focus when the grid does.
     */
    public void setFocusPosition(int position) {
        mFocusPosition = position;
    }

    /**
     * Focuses the item at position, scrolling to it first when it is not laid out.
     */
    public void requestFocusByPosition(final int position) {
        // Positions outside 0..itemCount-1 are ignored, so on an empty grid every call does
        // nothing and the old focus position is kept.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mFocusPosition = position;
        View view = findViewByPosition(position);
        if (view != null) {
            view.requestFocus();
        } else {
            mFocusPending = true;
            // scrollToPosition requests a layout, and onLayoutCompleted finishes the focus request
            // once the view exists.
            scrollToPosition(position);
        }
    }

    /**
     * Whether focus may leave the grid past its first (front) and last (end) item along the
     * grid's direction.
     */
    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        mFocusOutFront = throughFront;
        mFocusOutEnd = throughEnd;
    }

    /**
     * Whether focus may leave the grid across its direction, at its start and end sides.
     */
    public void setFocusOutSideAllowed(boolean throughStart, boolean throughEnd) {
        mFocusOutSideStart = throughStart;
        mFocusOutSideEnd = throughEnd;
    }

    public void setItemAlignmentOffset(int offset) {
        mItemAlignmentOffset = offset;
    }

    public int getItemAlignmentOffset() {
        return mItemAlignmentOffset;
    }

    public void setItemMargin(int margin) {
        mItemMargin = margin;
    }

    public void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, android.graphics.Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        // With isAutoScrolling set, immediate is passed as false, so the base class scrolls
        // smoothly instead of jumping.
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate && !isAutoScrolling, focusedChildVisible);
    }

    /**
     * Keeps focus in when it would leave through a side that is closed.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Views that are not inside one of this grid's items fall through to the default search.
        View item = findContainingItemView(focused);
        if (item == null) {
            return super.onInterceptFocusSearch(focused, direction);
        }
        int position = getPosition(item);
        boolean vertical = getOrientation() == VERTICAL;
        // Directions are mapped onto the grid: along the orientation is forward or backward,
        // across it is side start or end. For example, FOCUS_LEFT is sideStart in a vertical grid.
        boolean forward = vertical ? direction == View.FOCUS_DOWN : direction == View.FOCUS_RIGHT;
        boolean backward = vertical ? direction == View.FOCUS_UP : direction == View.FOCUS_LEFT;
        boolean sideStart = vertical ? direction == View.FOCUS_LEFT : direction == View.FOCUS_UP;
        boolean sideEnd = vertical ? direction == View.FOCUS_RIGHT : direction == View.FOCUS_DOWN;
        int span = getSpanCount();
        // Edges are worked out from positions as if every item took one span. Example with
        // spanCount 4 and 12 items: forward is held at 8..11 and backward at 0..3.
        if (forward && !mFocusOutEnd && position >= getItemCount() - span) {
            return focused;
        }
        if (backward && !mFocusOutFront && position < span) {
            return focused;
        }
        // An item's line slot is position % span. With span 4, sideStart holds at 0, 4 and 8, and
        // sideEnd holds at 3, 7, 11 and at the last item of a short final line.
        if (sideStart && !mFocusOutSideStart && position % span == 0) {
            return focused;
        }
        if (sideEnd && !mFocusOutSideEnd && (position % span == span - 1 || position == getItemCount() - 1)) {
            return focused;
        }
        // Returning the focused view itself keeps focus in place; open edges and inner moves reach
        // the default search.
        return super.onInterceptFocusSearch(focused, direction);
    }
}
