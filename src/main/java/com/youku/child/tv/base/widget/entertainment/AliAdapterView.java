/*
 * Provides the base view group for adapter-backed children, holding the selection and the item
 * listeners. selectedPosition and nextSelectedPosition are set together by setSelectedPositionInt,
 * and oldSelectedPosition records what the selection listener was last told. checkSelectionChanged
 * compares the two, so subclasses call it after moving the selection and the listener fires once
 * per change. Children map to adapter positions as firstPosition plus the child index.
 */
package com.youku.child.tv.base.widget.entertainment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an adapter, with one selected position and the click,
 * long press and selection listeners of its items.
 */
public abstract class AliAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;

    /** Adapter position of the first child. */
    public int firstPosition = 0;
    /**
     * selectedPosition is the selection that children are laid out around; nextSelectedPosition is
     * what getSelectedItemPosition returns; oldSelectedPosition is the last one reported to the
     * listener.
     */
    public int selectedPosition = INVALID_POSITION;
    public int nextSelectedPosition = INVALID_POSITION;
    public int oldSelectedPosition = INVALID_POSITION;
    public int itemCount = 0;
    /**
     * Set when the adapter's data or the adapter itself changed, so the subclass's next layout
     * rebuilds its children.
     */
    public boolean dataChanged = false;

    public OnItemClickListener onItemClickListener;
    public View.OnLongClickListener onItemLongClickListener;
    public OnItemSelectedListener onItemSelectedListener;

    public interface OnItemClickListener {
        void onItemClick(AliAdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AliAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AliAdapterView<?> parent);
    }

    public AliAdapterView(Context context) {
        super(context);
    }

    public AliAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The listener gets the long-pressed item view. */
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        // Long presses only reach this view if it is long-clickable.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        onItemLongClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener != null && view != null) {
            // The accessibility event goes out before the listener runs; nothing happens without a
            // listener or a view.
            view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED);
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    public boolean performItemLongClick(View view) {
        // Returns true only when a listener exists and reports the press as consumed.
        return onItemLongClickListener != null && view != null && onItemLongClickListener.onLongClick(view);
    }

    public int getCount() {
        return itemCount;
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getLastVisiblePosition() {
        // For example, with firstPosition 4 and 3 children the result is 6; with no children it is
        // firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    public int getSelectedItemPosition() {
        return nextSelectedPosition;
    }

    public long getSelectedItemId() {
        T adapter = getAdapter();
        int position = getSelectedItemPosition();
        // Returns -1 with no adapter or when the position is outside the adapter's range.
        return adapter != null && position >= 0 && position < adapter.getCount() ? adapter.getItemId(position) : -1;
    }

    /** Selects the position at once; the children follow at the next layout. */
    public void setSelectedPositionInt(int position) {
        selectedPosition = position;
        nextSelectedPosition = position;
    }

    /** Tells the selection listener when the selection changed since it was last told. */
    public final void checkSelectionChanged() {
        // A selection is reported only once; calling again without a change does nothing, and a
        // move to INVALID_POSITION reports onNothingSelected.
        if (selectedPosition != oldSelectedPosition) {
            oldSelectedPosition = selectedPosition;
            if (onItemSelectedListener != null) {
                if (selectedPosition >= 0) {
                    // The view may be null when the selected position has no child yet.
                    View view = getSelectedView();
                    onItemSelectedListener.onItemSelected(this, view, selectedPosition, getSelectedItemId());
                } else {
                    onItemSelectedListener.onNothingSelected(this);
                }
            }
        }
    }
}
