/*
 * Extends the support RecyclerView for key-driven focus, where focus drives selection.
 * requestChildFocus records the focused item's position in mSelectedPosition, scrolls it into
 * place through scrollToFocused and reports it to the OnItemListener. setSelection and
 * scrollToSelection work the other way, scrolling first and focusing the item once it is laid out.
 * addFocusables reads mSelectedPosition back to return focus to the remembered item, while
 * focusSearch and dispatchKeyEvent shape focus exits, long up/down presses and centre-key clicks.
 */
package com.youku.raptor.framework.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.youku.raptor.framework.layout.interfaces.IRecycledStrategyProvider;
import com.youku.raptor.framework.layout.interfaces.onItemAttachChangeListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The page framework's list: a RecyclerView that keeps a selected position, scrolls the focused
 * item to its place (centre or the item's own offsets), remembers focus when focus leaves and
 * comes back, and tells its listeners of item selection, clicks, attachment and long up/down key
 * presses.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    /**
     * Hears the selection and the click of items.
     */
    public interface OnItemListener {
        /**
         * Called from requestChildFocus only when focus moves to a different item; this class
         * always passes true for hasFocus.
         */
        void onItemSelected(RecyclerView parent, View itemView, boolean hasFocus, int position);

        /**
         * Called on the key-up of centre or enter when nothing inside the list handled that key.
         */
        void onItemClick(RecyclerView parent, View itemView, int position);
    }

    /**
     * Hears a held up or down key start and stop scrolling the list.
     */
    public interface OnUpDownKeyLongPressedCallback {
        /**
         * Begin fires once, on the first auto-repeated down of a held up or down key; end fires on
         * that key's up.
         */
        void onUpDownKeyLongPressedBegin();

        void onUpDownKeyLongPressedEnd();
    }

    /**
     * Where an item wants to sit when it takes focus: selectedItemOffsetStart/End are its distance
     * from the start/end of the list (-1: no wish), focusScrollOffsetRect widens the area kept in
     * view.
     */
    public static class FocusScrollParam {
        /**
         * Any negative value means no wish; when both offsets are set, the start offset wins.
         */
        public int selectedItemOffsetStart = -1;
        public int selectedItemOffsetEnd = -1;
        /**
         * Its left or top is added to the item's start edge and its right or bottom to its end
         * edge before placement is worked out; null adds nothing.
         */
        public Rect focusScrollOffsetRect;
    }

    /**
     * Weak keys let item views be collected once dropped, without callers removing their entries.
     * The map is static, so every list shares it, hence the lock around each access.
     */
    private static final Map<View, FocusScrollParam> sFocusScrollParams = new WeakHashMap<>();

    public static void setFocusScrollParam(View view, FocusScrollParam param) {
        if (view != null) {
            synchronized (sFocusScrollParams) {
                // A null param is stored as is and reads back as no wish.
                sFocusScrollParams.put(view, param);
            }
        }
    }

    public static FocusScrollParam getFocusScrollParam(View view) {
        if (view == null) {
            return null;
        }
        synchronized (sFocusScrollParams) {
            return sFocusScrollParams.get(view);
        }
    }

    /**
     * Adapter position of the selected item, or NO_POSITION when none. Focus changes and
     * scrollToSelection write it; addFocusables and the focus retry read it.
     */
    private int mSelectedPosition = NO_POSITION;
    private boolean mSelectedItemAtCenter;
    /**
     * setSelectedItemAtStart clears centring, and scrollToFocused checks centring first, so
     * whichever setter ran last decides the placement.
     */
    private boolean mSelectedItemAtStart;
    private boolean mMemoryFocus;
    /**
     * Bitmask of View.FOCUS_* directions; with 0, no direction is strict.
     */
    private int mFocusStrictDirections;
    private int mFocusPriority;
    /**
     * Used only for scrolls caused by focus, not for the scrolls of setSelection.
     */
    private Interpolator mFocusInterpolator;
    private OnItemListener mOnItemListener;
    private onItemAttachChangeListener mOnItemAttachChangeListener;
    private IRecycledStrategyProvider mRecycledStrategyProvider;
    private OnUpDownKeyLongPressedCallback mUpDownKeyLongPressedCallback;
    /**
     * True between the begin and end callbacks, so each held press reports begin once and end
     * once.
     */
    private boolean mUpDownLongPressing;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FOCUS_AFTER_DESCENDANTS lets the items take focus before the list itself.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The listener field is read at each event, so it can be set or cleared at any time after
        // construction.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (mOnItemAttachChangeListener != null) {
                    mOnItemAttachChangeListener.onItemAttachChanged(view, true);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (mOnItemAttachChangeListener != null) {
                    mOnItemAttachChangeListener.onItemAttachChanged(view, false);
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnItemAttachChangeListener(onItemAttachChangeListener listener) {
        mOnItemAttachChangeListener = listener;
    }

    /**
     * Lets provider offer a view to reuse before the recycled pool is asked.
     */
    public void setOnRecycledStrategyProvider(IRecycledStrategyProvider provider) {
        mRecycledStrategyProvider = provider;
        // The extension reads the field on every lookup. Only the offered holder's itemView goes
        // back to the layout, and a null provider removes the extension.
        setViewCacheExtension(provider == null ? null : new ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(Recycler recycler, int position, int type) {
                IRecycledStrategyProvider current = mRecycledStrategyProvider;
                ViewHolder holder = current != null ? current.getRecycledView(type, position) : null;
                return holder != null ? holder.itemView : null;
            }
        });
    }

    public void setUpDownKeyLongPressedFinishedCallback(OnUpDownKeyLongPressedCallback callback) {
        mUpDownKeyLongPressedCallback = callback;
    }

    /**
     * Remembers the selected item when focus leaves, and gives focus back to it on return.
     */
    public void setMemoryFocus(boolean memoryFocus) {
        mMemoryFocus = memoryFocus;
    }

    /**
     * Focus may not leave the list in these directions (View.FOCUS_* flags).
     */
    public void setFocusStrictModeInDirection(int directions) {
        mFocusStrictDirections = directions;
    }

    public void setFocusPriority(int priority) {
        mFocusPriority = priority;
    }

    public void setFocusInterpolator(Interpolator interpolator) {
        mFocusInterpolator = interpolator;
    }

    /**
     * Keeps the focused item at the middle of the list.
     */
    public void setSelectedItemAtCenter() {
        mSelectedItemAtCenter = true;
    }

    /**
     * Keeps the focused item at the start of the list.
     */
    public void setSelectedItemAtStart() {
        mSelectedItemAtStart = true;
        mSelectedItemAtCenter = false;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void clearSelectedPosition() {
        mSelectedPosition = NO_POSITION;
    }

    /**
     * Selects position, scrolls to it and focuses it when the list has focus.
     */
    public void setSelection(int position) {
        // Always scrolls smoothly.
        scrollToSelection(position, true);
    }

    public void scrollToSelection(final int position, boolean smooth) {
        // A missing adapter or a position outside 0..count-1 leaves both the selection and the
        // scroll untouched; with 10 items, 10 is ignored.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        mSelectedPosition = position;
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
        // The target item may not be laid out until the scroll reaches it, so focus is requested
        // on a later frame.
        if (hasFocus()) {
            post(new Runnable() {
                @Override
                public void run() {
                    ViewHolder holder = findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    } else if (mSelectedPosition == position && (isScrolling()
                            || (getLayoutManager() != null && getLayoutManager().isSmoothScrolling()))) {
                        post(this);
                    }
                }
            });
        }
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    private int positionOf(View child) {
        return child != null ? getChildAdapterPosition(child) : NO_POSITION;
    }

    private boolean isFullyVisible(View child) {
        // Visibility is judged on the scrolling axis only, inside the padding; without a layout
        // manager the horizontal axis is used.
        boolean vertical = getLayoutManager() != null && getLayoutManager().canScrollVertically();
        if (vertical) {
            return child.getTop() >= getPaddingTop() && child.getBottom() <= getHeight() - getPaddingBottom();
        }
        return child.getLeft() >= getPaddingLeft() && child.getRight() <= getWidth() - getPaddingRight();
    }

    public int getFirstVisiblePosition() {
        // Children are scanned rather than asking the layout manager, so any layout works; the
        // result is NO_POSITION when no child has an adapter position.
        int first = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            int pos = positionOf(getChildAt(i));
            if (pos != NO_POSITION && (first == NO_POSITION || pos < first)) {
                first = pos;
            }
        }
        return first;
    }

    public int getLastVisiblePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            // NO_POSITION is -1, so max passes over children without a position with no extra
            // test.
            last = Math.max(last, positionOf(getChildAt(i)));
        }
        return last;
    }

    public int getFirstCompletelyVisiblePosition() {
        int first = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = positionOf(child);
            if (pos != NO_POSITION && isFullyVisible(child) && (first == NO_POSITION || pos < first)) {
                first = pos;
            }
        }
        return first;
    }

    public int getLastCompletelyVisiblePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isFullyVisible(child)) {
                last = Math.max(last, positionOf(child));
            }
        }
        return last;
    }

    public int getFirstVisibleAndFocusablePosition() {
        int first = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = positionOf(child);
            // Only the item view's own focusability counts, not that of focusable views inside it.
            if (pos != NO_POSITION && child.isFocusable() && (first == NO_POSITION || pos < first)) {
                first = pos;
            }
        }
        return first;
    }

    public int getLastVisibleAndFocusablePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isFocusable()) {
                last = Math.max(last, positionOf(child));
            }
        }
        return last;
    }

    /**
     * The item view at position, else the shown item nearest to it.
     */
    public View getClosestViewByAdapterPosition(int position) {
        // Ties go to the earlier child in child order, and null is returned when no child has a
        // position. With children at 4..7 and position 10, the item at 7 is returned.
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = positionOf(child);
            if (pos == NO_POSITION) {
                continue;
            }
            int distance = Math.abs(pos - position);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // an item that takes the focus is selected, also when setSelection has already named its position
        boolean newItem = getFocusedChild() != child;
        // newItem is read before super changes the focused child, so onItemSelected does not fire
        // again when focus moves within the same item.
        super.requestChildFocus(child, focused);
        int position = positionOf(child);
        if (position != NO_POSITION) {
            mSelectedPosition = position;
            // Placement runs on every focus change, even within one item, so the item is put back
            // in place each time.
            scrollToFocused(child);
            if (mOnItemListener != null && newItem) {
                mOnItemListener.onItemSelected(this, child, true, position);
            }
        }
    }

    /**
     * Scrolls so the focused item sits at its wished offset, or the middle when the list keeps
     * selection centred; otherwise only enough to show the whole item.
     */
    private void scrollToFocused(View child) {
        if (getLayoutManager() == null) {
            return;
        }
        boolean vertical = getLayoutManager().canScrollVertically();
        int start = vertical ? child.getTop() : child.getLeft();
        int end = vertical ? child.getBottom() : child.getRight();
        int size = vertical ? getHeight() : getWidth();
        int paddingStart = vertical ? getPaddingTop() : getPaddingLeft();
        int paddingEnd = vertical ? getPaddingBottom() : getPaddingRight();
        FocusScrollParam param = getFocusScrollParam(child);
        // The offsets shift both edges before any case is chosen, so every case below places the
        // widened area.
        if (param != null && param.focusScrollOffsetRect != null) {
            start += vertical ? param.focusScrollOffsetRect.top : param.focusScrollOffsetRect.left;
            end += vertical ? param.focusScrollOffsetRect.bottom : param.focusScrollOffsetRect.right;
        }
        int delta;
        // Cases are tried in order: the view's start offset, its end offset, centring, start
        // alignment, then the smallest scroll that shows the whole item. With the item's top at
        // 500 and a start offset of 100, delta is 400, which brings the top to 100.
        if (param != null && param.selectedItemOffsetStart >= 0) {
            delta = start - param.selectedItemOffsetStart;
        } else if (param != null && param.selectedItemOffsetEnd >= 0) {
            // With a list 1080 tall, an end offset of 200 and the item's bottom at 1000, delta is
            // 1000 - 880 = 120.
            delta = end - (size - param.selectedItemOffsetEnd);
        } else if (mSelectedItemAtCenter) {
            // Padding is ignored here: an item spanning 900..1100 in a list 1080 tall gives 1000 -
            // 540 = 460.
            delta = (start + end) / 2 - size / 2;
        } else if (mSelectedItemAtStart) {
            delta = start - paddingStart;
        } else if (start < paddingStart) {
            delta = start - paddingStart;
        } else if (end > size - paddingEnd) {
            delta = end - (size - paddingEnd);
        } else {
            delta = 0;
        }
        if (delta != 0) {
            if (vertical) {
                smoothScrollBy(0, delta, mFocusInterpolator);
            } else {
                smoothScrollBy(delta, 0, mFocusInterpolator);
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // When focus comes back, the remembered item is offered as the only candidate, so the
        // search lands on it rather than on the nearest item. If that item is not laid out or not
        // focusable, the normal search applies.
        if (mMemoryFocus && !hasFocus() && mSelectedPosition != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder != null && holder.itemView.isFocusable()) {
                views.add(holder.itemView);
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        // A direction is strict only when all its bits are in the mask. Then a search that leads
        // outside the list, or nowhere, returns the focused view, so focus stays where it is.
        if ((mFocusStrictDirections & direction) == direction && focused != null
                && (next == null || !isDescendant(next)) && hasFocus()) {
            return focused;
        }
        return next;
    }

    private boolean isDescendant(View view) {
        // Walks up the parents and stops at the first one that is not a View, such as the view
        // root.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean upDown = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
        if (upDown && mUpDownKeyLongPressedCallback != null) {
            // A repeat count above 0 marks the auto-repeat of a held key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0 && !mUpDownLongPressing) {
                mUpDownLongPressing = true;
                mUpDownKeyLongPressedCallback.onUpDownKeyLongPressedBegin();
            } else if (event.getAction() == KeyEvent.ACTION_UP && mUpDownLongPressing) {
                // End fires on key-up only after begin fired, so a short press sends neither.
                mUpDownLongPressing = false;
                mUpDownKeyLongPressedCallback.onUpDownKeyLongPressedEnd();
            }
        }
        // The event always goes through normal dispatch as well; the long-press callbacks only
        // observe it.
        boolean handled = super.dispatchKeyEvent(event);
        // A click is reported only when no child handled the key-up and the focused child has a
        // position; returning true then marks the key as consumed.
        if (!handled && event.getAction() == KeyEvent.ACTION_UP && mOnItemListener != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            View focused = getFocusedChild();
            int position = positionOf(focused);
            if (position != NO_POSITION) {
                mOnItemListener.onItemClick(this, focused, position);
                return true;
            }
        }
        return handled;
    }
}
