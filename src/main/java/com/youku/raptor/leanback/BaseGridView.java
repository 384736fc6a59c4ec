/*
 * RecyclerView for remote control that keeps its own selected position in mSelectedPosition and
 * forwards it to its GridLayoutManager. That position changes through select and
 * requestChildFocus. addFocusables, onRequestFocusInDescendants, requestFocus and onLayout use it
 * to send incoming focus back to the remembered item. mNotifiedPosition tracks what the selection
 * listeners last heard, so each change reaches them once, as a deselect of the old holder followed
 * by a select of the new one. alignChild scrolls a newly focused child toward the alignment place.
 * The item decoration spreads the margins between cells, and a confirm key-up that no child
 * consumed goes to the item-click listener.
 */
package com.youku.raptor.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.youku.raptor.framework.layout.interfaces.IRecycledStrategyProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid for the remote: it keeps a selected position, gives focus back to it, tells its
 * listeners when the selected child changes and calls its click listener on OK.
 */
public abstract class BaseGridView extends RecyclerView {

    /**
     * Hears the OK key on an item.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    /** Scrolls so the focused item sits at the alignment place (the middle unless told otherwise). */
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    /** Scrolls only as far as it takes to show the focused item. */
    public static final int FOCUS_SCROLL_ITEM = 1;

    /**
     * Replaced by setLayoutManager whenever a GridLayoutManager is set, so it always matches the
     * manager in use.
     */
    protected GridLayoutManager mLayoutManager;
    /**
     * The grid's own selection; it can hold a value past the item count, because select stores a
     * position before checking it.
     */
    private int mSelectedPosition = NO_POSITION;
    /**
     * The position listeners last heard as selected. It lets notifySelected deselect the old
     * holder and lets the posted notify skip a position that was already reported.
     */
    private int mNotifiedPosition = NO_POSITION;
    private OnItemClickListener mOnItemClickListener;
    private final List<OnChildViewHolderSelectedListener> mSelectedListeners = new ArrayList<>();
    private float mItemAlignmentOffsetPercent = -1;
    private int mFocusAlignedItems;
    /**
     * -1 matches neither constant, so alignChild then aligns only when a percent or an
     * aligned-items count is set.
     */
    private int mFocusScrollStrategy = -1;
    private boolean mAskFocusAfterLayoutChildren = true;
    private boolean mForceRememberFocus;
    /**
     * Set when the grid took focus for an item that was not laid out; onLayout hands focus on and
     * then clears it.
     */
    private int mPendingFocusPosition = NO_POSITION;
    private IRecycledStrategyProvider mRecycledStrategyProvider;
    protected int mHorizontalMargin;
    protected int mVerticalMargin;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        // One span at first, with no reverse layout; the orientation comes from the subclass.
        mLayoutManager = new GridLayoutManager(context, 1, orientation, false);
        setLayoutManager(mLayoutManager);
        // Children get the first chance at focus, and the grid takes it itself only when
        // onRequestFocusInDescendants returns false.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Adapter changes never change the grid's own size, so they do not force a new measure of
        // the grid.
        setHasFixedSize(true);
        setChildrenDrawingOrderEnabled(true);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
                // each line but the first starts after the margin along the grid; the margin across the
                // grid stands between its lines, shared out so that each line keeps the same size
                int position = parent.getChildAdapterPosition(view);
                int span = mLayoutManager.getSpanCount(), line = Math.max(position, 0) % span;
                if (mLayoutManager.getOrientation() == HORIZONTAL) {
                    outRect.set(position >= span ? mHorizontalMargin : 0, line * mVerticalMargin / span,
                            0, mVerticalMargin - (line + 1) * mVerticalMargin / span);
                } else {
                    outRect.set(line * mHorizontalMargin / span, position >= span ? mVerticalMargin : 0,
                            mHorizontalMargin - (line + 1) * mHorizontalMargin / span, 0);
                }
            }
        });
    }

    /** The grid's focus listener hears whether the focus is in the grid, on the grid or on one of its items. */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusWithinWatcher = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Fires for moves onto or off the grid and for moves from, to or between its items, so
            // the listener can hear true several times in a row. findContainingItemView is null
            // for views outside this grid.
            if (getOnFocusChangeListener() != null && (oldFocus == BaseGridView.this || newFocus == BaseGridView.this
                    || (oldFocus != null && findContainingItemView(oldFocus) != null) || (newFocus != null && findContainingItemView(newFocus) != null))) {
                getOnFocusChangeListener().onFocusChange(BaseGridView.this, hasFocus());
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, because the tree observer belongs to the window the grid
        // sits in.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusWithinWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super detaches, from the same observer it was added to.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusWithinWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            mLayoutManager = (GridLayoutManager) layout;
            // Carries the current ask-focus flag over to any new manager, so a manager set later
            // keeps the choice.
            mLayoutManager.setAskFocusAfterLayout(mAskFocusAfterLayoutChildren);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces all selection listeners with this one (null removes them all).
     */
    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mSelectedListeners.clear();
        if (listener != null) {
            mSelectedListeners.add(listener);
        }
    }

    public void addOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        // Null and duplicates are ignored, so a listener never hears an event twice.
        if (listener != null && !mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Selects position: scrolls to it, and focuses it when the grid has focus. A new position is
     * told to the selection listeners once its item is laid out.
     */
    public void setSelectedPosition(final int position) {
        select(position, false);
    }

    /**
     * Selects position like setSelectedPosition, scrolling to it smoothly.
     */
    public void setSelectedPositionSmooth(final int position) {
        select(position, true);
    }

    /** While a smooth scroll runs, the item is asked for focus and told selected once it is laid out. */
    private void select(final int position, boolean smooth) {
        final int old = mSelectedPosition;
        // Stored and forwarded even when out of range; such a position is then neither scrolled to
        // nor reported.
        mSelectedPosition = position;
        if (mLayoutManager != null) {
            mLayoutManager.setFocusPosition(position);
        }
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) {
            return;
        }
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
        // Posted rather than done now, because the item may not be laid out until the scroll is
        // processed.
        if (hasFocus()) {
            post(new Runnable() {
                @Override
                public void run() {
                    ViewHolder holder = findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    } else if (mSelectedPosition == position && getLayoutManager() != null
                            && getLayoutManager().isSmoothScrolling()) {
                        // While a smooth scroll runs and this position is still selected, the task
                        // posts itself again until the holder shows up; otherwise it gives up.
                        post(this);
                    }
                }
            });
        }
        // requestChildFocus sees old equal to position, because the selection was already stored
        // above, so it never reports this change; this posted task does.
        if (old != position) {
            post(new Runnable() {
                @Override
                public void run() {
                    ViewHolder holder = findViewHolderForAdapterPosition(position);
                    // Skipped when the selection has moved on, or when the listeners already heard
                    // this position, for example through focus arriving first.
                    if (holder != null && mSelectedPosition == position && mNotifiedPosition != position) {
                        notifySelected(holder, position);
                    } else if (holder == null && mSelectedPosition == position && getLayoutManager() != null
                            && getLayoutManager().isSmoothScrolling()) {
                        post(this);
                    }
                }
            });
        }
    }

    /**
     * Whether the selected item takes focus when a layout pass completes while the grid holds
     * focus (false: focus stays where it is).
     */
    public void setAskFocusAfterLayoutChildren(boolean ask) {
        mAskFocusAfterLayoutChildren = ask;
        // Forwarded so the manager follows the flag; setLayoutManager forwards it again for a
        // later manager.
        if (mLayoutManager != null) {
            mLayoutManager.setAskFocusAfterLayout(ask);
        }
    }

    /**
     * Focus coming back always goes to the selected item, even when it is not laid out: the grid
     * takes focus, scrolls to it and hands focus on.
     */
    public void setForceRememberFocus(boolean force) {
        mForceRememberFocus = force;
    }

    /**
     * FOCUS_SCROLL_ALIGNED or FOCUS_SCROLL_ITEM.
     */
    public void setFocusScrollStrategy(int strategy) {
        mFocusScrollStrategy = strategy;
    }

    /**
     * Lets provider offer a view to reuse before the recycled pool is asked.
     */
    public void setOnRecycledStrategyProvider(IRecycledStrategyProvider provider) {
        mRecycledStrategyProvider = provider;
        // The field is read on each lookup, so a later provider takes over at once, and null
        // removes the extension. Returning the holder's itemView gives RecyclerView a view that
        // already has a ViewHolder, which a cache extension must return.
        setViewCacheExtension(provider == null ? null : new ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(Recycler recycler, int position, int type) {
                IRecycledStrategyProvider current = mRecycledStrategyProvider;
                ViewHolder holder = current != null ? current.getRecycledView(type, position) : null;
                return holder != null ? holder.itemView : null;
            }
        });
    }

    public int getFirstVisiblePos() {
        // Each visible-position getter gives NO_POSITION when no layout manager is set.
        return mLayoutManager != null ? mLayoutManager.getFirstVisiblePos() : NO_POSITION;
    }

    public int getLastVisiblePos() {
        return mLayoutManager != null ? mLayoutManager.getLastVisiblePos() : NO_POSITION;
    }

    public int getFirstCompletelyVisiblePos() {
        return mLayoutManager != null ? mLayoutManager.findFirstCompletelyVisibleItemPosition() : NO_POSITION;
    }

    public int getLastCompletelyVisiblePos() {
        return mLayoutManager != null ? mLayoutManager.findLastCompletelyVisibleItemPosition() : NO_POSITION;
    }

    public void setItemMargin(int margin) {
        // Sets both margins and forwards them to the manager; invalidateItemDecorations then asks
        // for a layout so the new offsets apply.
        mHorizontalMargin = margin;
        mVerticalMargin = margin;
        if (mLayoutManager != null) {
            mLayoutManager.setItemMargin(margin);
        }
        invalidateItemDecorations();
    }

    public void setHorizontalMargin(int margin) {
        // Changes only the decoration's inset; unlike the other two setters it is not forwarded to
        // the layout manager.
        mHorizontalMargin = margin;
        invalidateItemDecorations();
    }

    public void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
        if (mLayoutManager != null) {
            mLayoutManager.setVerticalMargin(margin);
        }
        invalidateItemDecorations();
    }

    public void setItemAlignmentOffset(int offset) {
        if (mLayoutManager != null) {
            mLayoutManager.setItemAlignmentOffset(offset);
        }
    }

    /**
     * Where in the grid a focused item is brought, as a share of the grid's length (0 to 1);
     * a negative value only keeps it in view.
     */
    public void setItemAlignmentOffsetPercent(float percent) {
        mItemAlignmentOffsetPercent = percent;
    }

    public void setFocusAlignedItems(boolean aligned) {
        // true means 1 (center the focused item) and false means 0.
        setFocusAlignedItems(aligned ? 1 : 0);
    }

    /**
     * The number of item places around the alignment place that the focused item is kept in: 1
     * puts it right at the middle, 2 (for an even number of columns) lets it stay in either of
     * the two middle places; 0 aligns nothing.
     */
    public void setFocusAlignedItems(int count) {
        mFocusAlignedItems = count;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // NO_POSITION for a child that is being removed or is not bound; such a child changes
        // neither the selection nor the scroll.
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return;
        }
        int old = mSelectedPosition;
        mSelectedPosition = position;
        if (mLayoutManager != null) {
            mLayoutManager.setFocusPosition(position);
        }
        // Aligns on every focus move, even when the position is unchanged.
        alignChild(child);
        if (old != position) {
            notifySelected(getChildViewHolder(child), position);
        }
    }

    /** Tells the listeners that the holder they last heard selected has lost the selection, then that holder has it. */
    private void notifySelected(ViewHolder holder, int position) {
        int old = mNotifiedPosition;
        // An old holder scrolled out of view is not found, so no deselect is sent for it.
        ViewHolder previous = old == NO_POSITION ? null : findViewHolderForAdapterPosition(old);
        mNotifiedPosition = position;
        // Iterates over a copy, so listeners may add or remove listeners during the callback. Each
        // listener gets the deselect and then the select, with 0 as the subposition.
        for (OnChildViewHolderSelectedListener listener : new ArrayList<>(mSelectedListeners)) {
            if (previous != null && previous != holder) {
                listener.onChildViewHolderSelected(this, previous, old, 0, false);
            }
            listener.onChildViewHolderSelected(this, holder, position, 0, true);
        }
    }

    private void alignChild(View child) {
        // Returns at once for FOCUS_SCROLL_ITEM. It also returns when the strategy is unset and
        // neither a percent nor an aligned-items count is set; FOCUS_SCROLL_ALIGNED always aligns.
        if (mFocusScrollStrategy == FOCUS_SCROLL_ITEM || (mFocusScrollStrategy != FOCUS_SCROLL_ALIGNED
                && mItemAlignmentOffsetPercent < 0 && mFocusAlignedItems <= 0)) {
            return;
        }
        // Without a layout manager the grid is treated as horizontal with no extra offset.
        boolean horizontal = mLayoutManager == null || mLayoutManager.getOrientation() == HORIZONTAL;
        int size = horizontal ? getWidth() : getHeight();
        int offset = mLayoutManager != null ? mLayoutManager.getItemAlignmentOffset() : 0;
        float percent = mItemAlignmentOffsetPercent >= 0 ? mItemAlignmentOffsetPercent : 0.5f;
        int target = (int) (size * percent) + offset;
        int start = horizontal ? child.getLeft() : child.getTop();
        int end = horizontal ? child.getRight() : child.getBottom();
        // Horizontal grid 1920 wide, no percent, offset 0: target 960. A child from 1200 to 1500
        // has its center at 1350, so delta 390 and the grid scrolls 390 to the right.
        int delta = (start + end) / 2 - target;
        if (mFocusAlignedItems > 1) {
            // The item may sit anywhere in the band of that many item places around the target.
            int half = (end - start) * mFocusAlignedItems / 2;
            if (start >= target - half && end <= target + half) {
                delta = 0;
            } else {
                // With 2 aligned items the same child gives half = 300 * 2 / 2 = 300 and a band
                // from 660 to 1260. end 1500 overruns it, so delta = 1500 - 1260 = 240.
                delta = start < target - half ? start - (target - half) : end - (target + half);
            }
        }
        if (delta != 0) {
            if (horizontal) {
                smoothScrollBy(delta, 0);
            } else {
                smoothScrollBy(0, delta);
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // When focus comes from outside, only the remembered item is offered, so a directional
        // search lands on it instead of on the nearest child.
        if (!hasFocus() && mSelectedPosition != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder != null && holder.itemView.isFocusable() && holder.itemView.getVisibility() == VISIBLE) {
                views.add(holder.itemView);
                return;
            }
            // The item is not laid out: under forced memory the grid offers itself, and
            // onRequestFocusInDescendants then takes it to the item.
            if (mForceRememberFocus && isFocusable() && getAdapter() != null
                    && mSelectedPosition < getAdapter().getItemCount()) {
                views.add(this);
                return;
            }
        }
        // No selection, focus already inside, or nothing to offer: the normal search over all
        // children applies.
        super.addFocusables(views, direction, focusableMode);
    }

    /**
     * With the remembered focus forced, focus that arrives goes to the selected item: the grid
     * keeps it while scrolling there, and the next layout hands it on.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, android.graphics.Rect previouslyFocusedRect) {
        if (mForceRememberFocus && mSelectedPosition != NO_POSITION && mLayoutManager != null
                && getAdapter() != null && mSelectedPosition < getAdapter().getItemCount()) {
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            // When the laid-out item refuses focus, the code goes on to the normal search.
            if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
            if (holder == null && isFocusable()) {
                mPendingFocusPosition = mSelectedPosition;
                scrollToPosition(mSelectedPosition);
                // Returning false makes the grid take focus itself, because of
                // FOCUS_AFTER_DESCENDANTS; onLayout passes it on once the item exists.
                return false;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Asked for focus before its items are laid out, the grid takes it itself and hands it to the
     * selected item at its next layout, even when the window has moved it on in between.
     */
    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        if (getChildCount() == 0 && mLayoutManager != null && mSelectedPosition != NO_POSITION) {
            // With no children yet, the selected position is handed to the layout manager before
            // the normal request runs.
            mLayoutManager.requestFocusByPosition(mSelectedPosition);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingFocusPosition != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(mPendingFocusPosition);
            // Cleared once the item exists, or when the grid no longer holds focus. While the grid
            // is focused and the item is still missing, it waits for a later layout.
            if (holder != null || !isFocused()) {
                mPendingFocusPosition = NO_POSITION;
            }
            if (holder != null && isFocused()) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children handle the key first, so an item that consumes the confirm key, such as a
        // DownClick layout focused itself, never reaches the item-click path.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP && mOnItemClickListener != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            // getFocusedChild is the direct child that holds focus, which is the item view that
            // performItemClick expects.
            return getFocusedChild() != null && performItemClick(getFocusedChild());
        }
        return false;
    }

    /** Hands a click on one of its items to the grid's item-click listener; false when there is none to take it. */
    public boolean performItemClick(View item) {
        // NO_POSITION for a view that is not a current, bound child of this grid; no click is
        // reported for it.
        int position = getChildAdapterPosition(item);
        if (mOnItemClickListener == null || position == NO_POSITION) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, item, position);
        return true;
    }
}
