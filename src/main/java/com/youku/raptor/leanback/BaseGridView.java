package com.youku.raptor.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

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

    protected GridLayoutManager mLayoutManager;
    private int mSelectedPosition = NO_POSITION;
    private OnItemClickListener mOnItemClickListener;
    private final List<OnChildViewHolderSelectedListener> mSelectedListeners = new ArrayList<>();
    private float mItemAlignmentOffsetPercent = -1;
    private boolean mFocusAlignedItems;
    protected int mHorizontalMargin;
    protected int mVerticalMargin;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, 1, orientation, false);
        setLayoutManager(mLayoutManager);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setChildrenDrawingOrderEnabled(true);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position > 0) {
                    if (mLayoutManager.getOrientation() == HORIZONTAL) {
                        outRect.left = mHorizontalMargin;
                    } else {
                        outRect.top = mVerticalMargin;
                    }
                }
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            mLayoutManager = (GridLayoutManager) layout;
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
        if (listener != null && !mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Selects position: scrolls to it, and focuses it when the grid has focus.
     */
    public void setSelectedPosition(final int position) {
        mSelectedPosition = position;
        if (mLayoutManager != null) {
            mLayoutManager.setFocusPosition(position);
        }
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) {
            return;
        }
        scrollToPosition(position);
        if (hasFocus()) {
            post(new Runnable() {
                @Override
                public void run() {
                    ViewHolder holder = findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    }
                }
            });
        }
    }

    public int getFirstVisiblePos() {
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
        mHorizontalMargin = margin;
        mVerticalMargin = margin;
        if (mLayoutManager != null) {
            mLayoutManager.setItemMargin(margin);
        }
        invalidateItemDecorations();
    }

    public void setHorizontalMargin(int margin) {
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
        mFocusAlignedItems = aligned;
    }

    /**
     * The form the item lists call: the number of items kept around the middle (1, or 2 for an
     * even number of columns); any positive number keeps the focused item aligned.
     */
    public void setFocusAlignedItems(int count) {
        setFocusAlignedItems(count > 0);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return;
        }
        int old = mSelectedPosition;
        mSelectedPosition = position;
        if (mLayoutManager != null) {
            mLayoutManager.setFocusPosition(position);
        }
        alignChild(child);
        if (old != position) {
            ViewHolder holder = getChildViewHolder(child);
            for (OnChildViewHolderSelectedListener listener : new ArrayList<>(mSelectedListeners)) {
                listener.onChildViewHolderSelected(this, holder, position, 0, true);
            }
        }
    }

    private void alignChild(View child) {
        if (mItemAlignmentOffsetPercent < 0 && !mFocusAlignedItems) {
            return;
        }
        boolean horizontal = mLayoutManager == null || mLayoutManager.getOrientation() == HORIZONTAL;
        int size = horizontal ? getWidth() : getHeight();
        int offset = mLayoutManager != null ? mLayoutManager.getItemAlignmentOffset() : 0;
        float percent = mItemAlignmentOffsetPercent >= 0 ? mItemAlignmentOffsetPercent : 0.5f;
        int target = (int) (size * percent) + offset;
        int center = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
        int delta = center - target;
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
        if (!hasFocus() && mSelectedPosition != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder != null && holder.itemView.isFocusable() && holder.itemView.getVisibility() == VISIBLE) {
                views.add(holder.itemView);
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP && mOnItemClickListener != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            View focused = getFocusedChild();
            int position = focused != null ? getChildAdapterPosition(focused) : NO_POSITION;
            if (position != NO_POSITION) {
                mOnItemClickListener.onItemClick(this, focused, position);
                return true;
            }
        }
        return false;
    }
}
