/*
 * Implements a horizontal spinner that rebuilds its row around the selected item on every layout.
 * layout() places the selected item's centre at the centre of the content area, then fills
 * children to the right and to the left until the view's edges are covered. Keys, taps and the end
 * of every scroll go through moveSelection or scrollIntoSlots, which start a FlingRunnable. Each
 * frame of the runnable calls trackMotionScroll to shift the children, drop the ones off screen
 * and fill in the gaps. Scrolls always end in scrollIntoSlots, which snaps the nearest item to the
 * centre and makes it the selection. Both selectedPosition and firstPosition must stay in step
 * with the children for the position = firstPosition + index mapping to hold.
 */
package com.youku.child.tv.base.widget.entertainment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import c.o.e.a.d.B.listview.BezierInterpolator;
import c.o.e.a.d.B.listview.FlingScroller;
import c.o.e.a.d.B.listview.PostLayoutRunnable;
import c.o.e.a.d.B.listview.ResetFlagRunnable;

/**
 * A horizontal row of adapter items with one selected item kept in the middle of its content
 * area. The left and right keys move the selection and scroll the row, touch drags and flings
 * scroll it and settle on the item nearest the middle, and OK clicks the selected item.
 */
public class AliHorizontalListView extends AliAbsSpinner implements GestureDetector.OnGestureListener {

    /** Milliseconds of the scroll from one item to the next. */
    public int animationDuration = 400;
    /** Gap between neighbouring items; negative values make them overlap. */
    public int spacing = 0;
    /**
     * When contentWidth is positive, the content area is that wide and centred in the view;
     * otherwise it spans the padded width. The leading and trailing offsets then shrink it from
     * the left and the right.
     */
    public int contentWidth = 0;
    public int leadingOffset = 0;
    public int trailingOffset = 0;
    /** Left and right edges of the content area, and the left edge of the selected item. */
    public int leftBound;
    public int rightBound;
    public int anchorLeft;

    public boolean needFocus = false;
    public boolean moveToLeft = true;
    public boolean isCoverFlowMode = false;
    /**
     * Set by onDown and cleared on the first onScroll, so the scroll state switches to touch
     * scrolling once per gesture.
     */
    public boolean isFirstScroll;
    /**
     * When true, a left key that can't move the selection is still consumed, so focus does not
     * leave the row.
     */
    public boolean interceptKeyDownLeft = false;
    public boolean interceptKeyDownRight = false;
    public boolean forceScrollSlotsInTouchMode = false;
    /**
     * Set while a reset task is posted, so setAdapter posts at most one. onDetachedFromWindow
     * clears it along with the task.
     */
    public boolean pendingReset = false;

    /**
     * The position and view under the finger at onDown; the position is INVALID_POSITION when the
     * touch missed every child.
     */
    public int downTouchPosition = INVALID_POSITION;
    public View downTouchView;
    public View selectedChild;
    /**
     * Holds one of AbsListView's scroll states; the listener is told through setScrollState with a
     * null list argument.
     */
    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public AbsListView.OnScrollListener onScrollListener;
    public final GestureDetector gestureDetector;
    public final FlingRunnable flingRunnable = new FlingRunnable();
    public final Runnable postLayoutTask = new PostLayoutRunnable(this);
    public final Runnable resetTask = new ResetFlagRunnable(this);

    public AliHorizontalListView(Context context) {
        this(context, null);
    }

    public AliHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, this);
        // Long presses must be enabled for onLongPress to reach performItemLongClick.
        gestureDetector.setIsLongpressEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    /** Runs a layout that a data change asked for. */
    public static void runPostLayout(AliHorizontalListView listView) {
        // Nothing happens when a layout pass has already cleared dataChanged.
        if (listView.dataChanged) {
            listView.layout(0, false);
        }
    }

    public void setHorizontalSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
        requestLayout();
    }

    public void setLeadingOffset(int offset) {
        leadingOffset = offset;
        requestLayout();
    }

    public void setTrailingOffset(int offset) {
        trailingOffset = offset;
        requestLayout();
    }

    public void setInterceptKeyDownLeft(boolean intercept) {
        interceptKeyDownLeft = intercept;
    }

    public void setInterceptKeyDownRight(boolean intercept) {
        interceptKeyDownRight = intercept;
    }

    public void setForceScrollSlotsInTouchMode(boolean force) {
        forceScrollSlotsInTouchMode = force;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void setSelectedPositionInt(int position) {
        super.setSelectedPositionInt(position);
        // The selected marking moves to the new child without taking focus; the children are
        // rebuilt at the next layout in any case.
        updateSelectedChild(false);
    }

    /** Lays the row out again; posted after the adapter is replaced, which starts it at the first item. */
    public void performReset() {
        dataChanged = true;
        requestLayout();
    }

    @Override
    public void setAdapter(android.widget.SpinnerAdapter newAdapter) {
        super.setAdapter(newAdapter);
        // Repeated calls to setAdapter before the task runs share one posted reset.
        if (!pendingReset) {
            pendingReset = true;
            post(resetTask);
        }
    }

    @Override
    public void handleDataChanged() {
        super.handleDataChanged();
        // Every data-change check also posts the post-layout task; runPostLayout then skips it if
        // a layout has already run.
        post(postLayoutTask);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentWidth > 0) {
            // For example, a width of 1000 with contentWidth 600, leadingOffset 20 and
            // trailingOffset 10 gives leftBound 220, rightBound 810 and a centre of 515.
            leftBound = (r - l - contentWidth) / 2 + leadingOffset;
            rightBound = leftBound + contentWidth - trailingOffset;
        } else {
            leftBound = getPaddingLeft() + leadingOffset;
            rightBound = r - l - getPaddingRight() - trailingOffset;
        }
        // Every layout pass rebuilds the row from scratch, with no offset and no animation.
        layout(0, false);
    }

    public final int getCenterOfGallery() {
        return (leftBound + rightBound) / 2;
    }

    public static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    public void layout(int delta, boolean animate) {
        if (dataChanged) {
            handleDataChanged();
        }
        // An empty adapter leaves no children and no selected child.
        if (itemCount == 0 || adapter == null) {
            removeAllViewsInLayout();
            selectedChild = null;
            dataChanged = false;
            return;
        }
        if (nextSelectedPosition >= 0) {
            // The super call is used because the selected child is only updated once the new
            // children exist.
            super.setSelectedPositionInt(nextSelectedPosition);
        }
        // The old children go back to the reuse pool before the row is built again.
        for (int i = 0; i < getChildCount(); i++) {
            recycleView(firstPosition + i, getChildAt(i));
        }
        removeAllViewsInLayout();

        // The selected view is the only child at first, so firstPosition equals its position until
        // fillToLeft prepends more.
        firstPosition = selectedPosition;
        View sel = makeAndAddView(selectedPosition, 0, 0, true);
        // The child was placed with its left edge at 0, so shifting it by selectedLeft puts it
        // there. For example, a centre of 515 and a width of 200 give a left of 415.
        int selectedLeft = getCenterOfGallery() - sel.getWidth() / 2 + delta;
        sel.offsetLeftAndRight(selectedLeft);
        anchorLeft = sel.getLeft();

        // Children are added to the right first and then prepended to the left, which keeps child
        // order the same as position order.
        fillToRight(needFocus, 0);
        fillToLeft(needFocus, 0);

        // Pooled views not reused in this pass are dropped.
        recycledViews.clear();
        invalidate();
        dataChanged = false;
        // The selected child takes focus only when the row already holds focus.
        updateSelectedChild(hasFocus());
        checkSelectionChanged();
    }

    /** Creates or reuses the view of the position and places it with its left (or right) edge at x. */
    public final View makeAndAddView(int position, int offset, int x, boolean fromLeft) {
        View child = obtainView(position);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        // Index -1 appends and index 0 prepends, so the children stay in position order.
        addViewInLayout(child, fromLeft ? -1 : 0, lp, true);
        // An offset of 0 means this is the selected position.
        child.setSelected(offset == 0);
        // The children are measured against the specs that onMeasure kept, minus the padding, and
        // follow their own layout params.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        child.measure(childWidthSpec, childHeightSpec);
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        // The x argument is the left edge when filling rightward and the right edge when filling
        // leftward.
        int childLeft = fromLeft ? x : x - width;
        // The child is centred vertically in the padded height; for example, a view 300 high with
        // no padding and a 200 px child gives a top of 50.
        int childTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        child.layout(childLeft, childTop, childLeft + width, childTop + height);
        return child;
    }

    /** Adds items after the last child until the right edge of the view is covered. */
    public void fillToRight(boolean focus, int unused) {
        // The fill covers the whole padded view, not just the content area, so items beyond the
        // bounds are still built.
        int right = getRight() - getLeft() - getPaddingRight();
        int numChildren = getChildCount();
        View prev = getChildAt(numChildren - 1);
        int curPosition;
        int curLeftEdge;
        if (prev != null) {
            curPosition = firstPosition + numChildren;
            curLeftEdge = prev.getRight() + spacing;
        } else {
            firstPosition = curPosition = itemCount - 1;
            curLeftEdge = getPaddingLeft();
            needFocus = focus;
        }
        // The loop ends when the next left edge passes the right limit or the items run out.
        while (curLeftEdge < right && curPosition < itemCount) {
            prev = makeAndAddView(curPosition, curPosition - selectedPosition, curLeftEdge, true);
            curLeftEdge = prev.getRight() + spacing;
            curPosition++;
            // The loop stops when a child plus spacing would not advance the edge, for example a
            // width of 100 with a spacing of -100.
            if (prev.getWidth() + spacing <= 0) {
                break;
            }
        }
    }

    /** Adds items before the first child until the left edge of the view is covered. */
    public void fillToLeft(boolean focus, int unused) {
        View prev = getChildAt(0);
        int curPosition;
        int curRightEdge;
        if (prev != null) {
            curPosition = firstPosition - 1;
            curRightEdge = prev.getLeft() - spacing;
        } else {
            curPosition = 0;
            curRightEdge = getRight() - getLeft() - getPaddingRight();
            needFocus = focus;
        }
        // Mirrors fillToRight: the loop ends when the right edge reaches the left padding or
        // position 0 has been added.
        while (curRightEdge > getPaddingLeft() && curPosition >= 0) {
            prev = makeAndAddView(curPosition, curPosition - selectedPosition, curRightEdge, false);
            // firstPosition follows each prepended child, so the position mapping still holds.
            firstPosition = curPosition;
            curRightEdge = prev.getLeft() - spacing;
            curPosition--;
            if (prev.getWidth() + spacing <= 0) {
                break;
            }
        }
    }

    public void offsetChildrenLeftAndRight(int offset, boolean toLeft) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).offsetLeftAndRight(offset);
        }
    }

    /** Moves off-screen children back to the reuse pool, on the side the row moves away from. */
    public void detachOffScreenChildren(boolean toLeft) {
        int numChildren = getChildCount();
        if (toLeft) {
            int galleryLeft = getPaddingLeft();
            int count = 0;
            // The loop stops one short of the last child, so at least one child always stays.
            for (int i = 0; i < numChildren - 1; i++) {
                View child = getChildAt(i);
                // A child counts as off screen once its right edge is left of the padding.
                if (child.getRight() >= galleryLeft) {
                    break;
                }
                count++;
                recycleView(firstPosition + i, child);
            }
            if (count > 0) {
                removeViewsInLayout(0, count);
                // Removing from the front shifts the indexes, so firstPosition moves up by the
                // same count.
                firstPosition += count;
            }
        } else {
            int galleryRight = getWidth() - getPaddingRight();
            int start = numChildren;
            // The loop stops at index 1, so the first child always stays; removing from the end
            // leaves firstPosition unchanged.
            for (int i = numChildren - 1; i > 0; i--) {
                View child = getChildAt(i);
                if (child.getLeft() <= galleryRight) {
                    break;
                }
                start = i;
                recycleView(firstPosition + i, child);
            }
            if (start < numChildren) {
                removeViewsInLayout(start, numChildren - start);
            }
        }
    }

    /** The scroll, cut so the first or last item does not pass the middle. */
    public int getLimitedMotionScrollAmount(boolean motionToLeft, int deltaX) {
        // When the content moves left, the last item is the one that can reach the centre; when it
        // moves right, the first item can.
        int extremePosition = motionToLeft ? itemCount - 1 : 0;
        View extremeChild = getChildAt(extremePosition - firstPosition);
        // If that end item has no child, it is still far off screen and the scroll is not limited.
        if (extremeChild == null) {
            return deltaX;
        }
        int extremeCenter = getCenterOfView(extremeChild);
        int galleryCenter = getCenterOfGallery();
        if (motionToLeft) {
            if (extremeCenter <= galleryCenter) {
                return 0;
            }
        } else if (extremeCenter >= galleryCenter) {
            return 0;
        }
        // For example, moving left with a centre of 500, an end item centred at 560 and a deltaX
        // of -100 gives max(-60, -100) = -60, so the item stops exactly at the centre.
        int centerDifference = galleryCenter - extremeCenter;
        return motionToLeft ? Math.max(centerDifference, deltaX) : Math.min(centerDifference, deltaX);
    }

    /** Moves all children by deltaX, dropping and adding children at the ends. */
    public void trackMotionScroll(int deltaX) {
        if (getChildCount() == 0) {
            return;
        }
        boolean toLeft = deltaX < 0;
        // The children move first, then the ones that left are dropped, and then the side that
        // opened up is filled.
        offsetChildrenLeftAndRight(getLimitedMotionScrollAmount(toLeft, deltaX), toLeft);
        detachOffScreenChildren(toLeft);
        if (toLeft) {
            fillToRight(needFocus, 0);
        } else {
            fillToLeft(needFocus, 0);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(null, firstPosition, getChildCount(), getCount());
        }
        invalidate();
    }

    public final void scrollRow(int deltaX) {
        if (deltaX != 0) {
            // A deltaX of 0 keeps the previous direction.
            moveToLeft = deltaX < 0;
        }
        trackMotionScroll(deltaX);
    }

    /** Marks the child of the selected position as selected, and gives it focus when asked. */
    public void updateSelectedChild(boolean setFocus) {
        View oldSelected = selectedChild;
        // When the selected position has no child, nothing changes and selectedChild keeps its old
        // view.
        View child = getChildAt(selectedPosition - firstPosition);
        if (child == null) {
            return;
        }
        selectedChild = child;
        child.setSelected(true);
        // Only the selected child stays focusable; the previous one loses focusability, so focus
        // can rest only on the selection.
        child.setFocusable(true);
        if (setFocus && hasFocus()) {
            child.requestFocus();
        }
        if (oldSelected != null && oldSelected != child) {
            oldSelected.setSelected(false);
            oldSelected.setFocusable(false);
        }
    }

    /** Moves the selection by one and scrolls the new selected item to the middle. */
    public final boolean moveSelection(int step) {
        int target = selectedPosition + step;
        // Returns false at either end of the data, so onKeyDown can let the key go on unless it is
        // intercepted.
        if (itemCount <= 0 || target < 0 || target >= itemCount) {
            return false;
        }
        moveToLeft = step > 0;
        setSelectedPositionInt(target);
        View child = getChildAt(target - firstPosition);
        if (child != null) {
            // The scroll distance brings the child's centre to the gallery centre; for example, a
            // centre of 515 and a child centred at 815 give -300, a scroll to the left.
            flingRunnable.startUsingDistance(getCenterOfGallery() - getCenterOfView(child));
        } else {
            // A target without a child is reached by a full layout instead, which centres it
            // without animation.
            dataChanged = true;
            requestLayout();
        }
        // The listener hears of the new selection when the move starts, not when the scroll ends.
        checkSelectionChanged();
        return true;
    }

    /** Scrolls so the item nearest the middle lands there and becomes the selected one. */
    public final void scrollIntoSlots() {
        if (getChildCount() == 0) {
            return;
        }
        int galleryCenter = getCenterOfGallery();
        int nearest = selectedPosition;
        // The comparison is strict, so on a tie the earlier child wins.
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(getCenterOfView(getChildAt(i)) - galleryCenter);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = firstPosition + i;
            }
        }
        if (nearest != selectedPosition) {
            setSelectedPositionInt(nearest);
            checkSelectionChanged();
        }
        View selected = getSelectedView();
        int scrollAmount = selected != null ? galleryCenter - getCenterOfView(selected) : 0;
        if (scrollAmount != 0) {
            flingRunnable.startUsingDistance(scrollAmount);
        } else {
            // When the selection is already centred, no scroll is needed and the movement ends
            // here.
            onFinishedMovement();
        }
    }

    public final void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(null, state);
            }
        }
    }

    public final void onFinishedMovement() {
        // Without a selected child, anchorLeft keeps its previous value.
        anchorLeft = selectedChild != null ? selectedChild.getLeft() : anchorLeft;
        setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        invalidate();
    }

    /** The row takes the remote's keys itself, while its selected item holds the focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // KeyEvent.dispatch calls this view's own onKeyDown and onKeyUp, so keys are not passed to
        // the focused child.
        return event.dispatch(this, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (moveSelection(-1) || interceptKeyDownLeft) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (moveSelection(1) || interceptKeyDownRight) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The OK key is consumed on press, and the click happens on release in onKeyUp.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            View selected = getSelectedView();
            if (selected != null && itemCount > 0) {
                // The selected item is clicked with its adapter id.
                performItemClick(selected, selectedPosition, adapter.getItemId(selectedPosition));
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // After the finger lifts, the row settles on the nearest item unless a fling is still
            // running; the fling settles on its own when it ends.
            if (flingRunnable.isFinished() || forceScrollSlotsInTouchMode) {
                if (flingRunnable.isFinished()) {
                    scrollIntoSlots();
                }
            }
            if (downTouchView != null) {
                // The pressed look set in onDown is cleared at the end of every gesture.
                downTouchView.setPressed(false);
            }
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any running scroll without settling, and onFinishedMovement runs only
        // if a scroll was running.
        flingRunnable.stop(false);
        downTouchPosition = INVALID_POSITION;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // The hit test uses only x. It runs from the last child, so where children overlap the
            // rightmost one wins.
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                downTouchPosition = firstPosition + i;
                downTouchView = child;
                child.setPressed(true);
                break;
            }
        }
        isFirstScroll = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /** A tap on the selected item clicks it; a tap on another item brings it to the middle. */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (downTouchPosition >= 0) {
            if (downTouchPosition == selectedPosition) {
                performItemClick(downTouchView, downTouchPosition, adapter.getItemId(downTouchPosition));
            } else {
                // moveSelection takes any step, so a tap can jump several items and scroll the
                // tapped item to the centre.
                moveSelection(downTouchPosition - selectedPosition);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // This keeps the parent from taking the drag over once the row starts scrolling.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (isFirstScroll) {
            isFirstScroll = false;
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
        // distanceX is the previous x minus the current x, so negating it moves the row with the
        // finger.
        scrollRow(-1 * (int) distanceX);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (downTouchPosition >= 0 && downTouchView != null) {
            performItemLongClick(downTouchView);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The velocity is negated to match FlingRunnable.run, where a positive velocity moves the
        // row left, as a leftward fling of the finger should.
        flingRunnable.startUsingVelocity((int) -velocityX);
        return true;
    }

    @Override
    public boolean performLongClick() {
        // A long press on the row goes to the selected item's listener first.
        return performItemLongClick(getSelectedView()) || super.performLongClick();
    }

    @Override
    public void onDetachedFromWindow() {
        flingRunnable.stop(false);
        removeCallbacks(postLayoutTask);
        removeCallbacks(resetTask);
        // Clearing the flag with the removed task lets a later setAdapter post a reset again.
        pendingReset = false;
        super.onDetachedFromWindow();
    }

    /** Drives a scroll frame by frame, by a distance or from a fling velocity. */
    public class FlingRunnable implements Runnable {
        public final FlingScroller scroller = new FlingScroller(getContext(), BezierInterpolator.SCROLL_INTERPOLATOR);
        /**
         * The scroller's position at the previous frame; each frame scrolls the row by the
         * difference from it.
         */
        public int lastFlingX;

        public final void startCommon() {
            // Pending frames are removed so two frame loops never run at once.
            removeCallbacks(this);
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        }

        public void startUsingVelocity(int initialVelocity) {
            if (initialVelocity == 0) {
                return;
            }
            startCommon();
            // The start is placed at the end of the 0 to Integer.MAX_VALUE range opposite to the
            // travel, so the position has room to move.
            int initialX = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
            lastFlingX = initialX;
            scroller.fling(initialX, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            post(this);
        }

        public void startUsingDistance(int distance) {
            if (distance == 0) {
                return;
            }
            startCommon();
            lastFlingX = 0;
            // The scroll runs from 0 to -distance, and the per-frame deltas of lastFlingX - x add
            // up to +distance. For example, a distance of 300 moves the row 300 px right over
            // animationDuration.
            scroller.startScroll(0, 0, -distance, 0, animationDuration);
            post(this);
        }

        /** Stops at once; with scrollIntoSlots the row then settles on the nearest item. */
        public void stop(boolean scrollIntoSlots) {
            removeCallbacks(this);
            // This is read before the scroller is forced to finish, so onFinishedMovement runs
            // only if a scroll was actually in progress.
            boolean wasRunning = !scroller.isFinished();
            scroller.setFinished(true);
            if (scrollIntoSlots) {
                scrollIntoSlots();
            } else if (wasRunning) {
                onFinishedMovement();
            }
        }

        public boolean isFinished() {
            return scroller.isFinished();
        }

        @Override
        public void run() {
            if (itemCount == 0) {
                // With no items the scroll stops; scrollIntoSlots returns at once when there are
                // no children.
                stop(true);
                return;
            }
            boolean more = scroller.computeOffset();
            int x = scroller.getCurrX();
            int delta = lastFlingX - x;
            int width = getWidth() - getPaddingLeft() - getPaddingRight() - 1;
            // A single frame moves at most the padded width minus 1; for example, with a padded
            // width of 1080, a delta of 2000 becomes 1079.
            delta = delta > 0 ? Math.min(width, delta) : Math.max(-width, delta);
            scrollRow(delta);
            if (more) {
                lastFlingX = x;
                postOnAnimation(this);
            } else {
                removeCallbacks(this);
                // Every scroll ends by snapping to the nearest item, which may start a short
                // distance scroll or else finish the movement.
                scrollIntoSlots();
            }
        }
    }
}
