/*
 * Provides the adapter, measuring and view-recycling base for a single-row adapter view.
 * setAdapter and the data observer keep itemCount and the selection in step with the adapter and
 * set dataChanged, which the subclass's layout reads to call handleDataChanged. Item views pass
 * through recycledViews, which is keyed by adapter position: onMeasure and recycleView put views
 * in, and obtainView takes them out for reuse. The selected position is saved across state
 * restoration through SavedState.
 */
package com.youku.child.tv.base.widget.entertainment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import c.o.e.a.d.B.listview.SavedStateCreator;

/**
 * An adapter view that shows its items in one row and keeps the item views that leave the row
 * for reuse. Subclasses lay the row out around the selected item.
 */
public abstract class AliAbsSpinner extends AliAdapterView<SpinnerAdapter> {

    public SpinnerAdapter adapter;
    public DataSetObserver dataSetObserver;
    /**
     * Views are keyed by adapter position, so a view is only handed back for the same position it
     * came from.
     */
    public final SparseArray<View> recycledViews = new SparseArray<>();
    /**
     * The latest measure specs are kept so that children can be measured against them during
     * layout, outside onMeasure.
     */
    public int heightMeasureSpec;
    public int widthMeasureSpec;

    public AliAbsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSpinner();
    }

    public final void initSpinner() {
        setFocusable(true);
        // A ViewGroup skips onDraw by default, and this turns drawing back on.
        setWillNotDraw(false);
    }

    /** Lays the children out again, moving them by delta. */
    public abstract void layout(int delta, boolean animate);

    @Override
    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter newAdapter) {
        // The old adapter stops notifying this view before it is replaced.
        if (adapter != null && dataSetObserver != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        // Resetting the last reported selection makes the next checkSelectionChanged report the
        // new selection even if its position is unchanged.
        oldSelectedPosition = INVALID_POSITION;
        // Views built by the old adapter must not be handed to the new one.
        recycledViews.clear();
        removeAllViewsInLayout();
        if (adapter != null) {
            dataSetObserver = new AdapterObserver();
            adapter.registerDataSetObserver(dataSetObserver);
            itemCount = adapter.getCount();
            setSelectedPositionInt(itemCount > 0 ? 0 : INVALID_POSITION);
        } else {
            itemCount = 0;
            setSelectedPositionInt(INVALID_POSITION);
        }
        // The flag makes the next layout pass rebuild the children from the new data.
        dataChanged = true;
        requestLayout();
    }

    /** Keeps the selection inside the data after it changed. */
    public void handleDataChanged() {
        // nextSelectedPosition is clamped into the data; for example, with 5 items, 7 becomes 4
        // and -1 becomes 0, while an empty adapter leaves nothing selected.
        itemCount = adapter != null ? adapter.getCount() : 0;
        if (itemCount == 0) {
            setSelectedPositionInt(INVALID_POSITION);
        } else if (nextSelectedPosition < 0 || nextSelectedPosition >= itemCount) {
            setSelectedPositionInt(Math.max(0, Math.min(itemCount - 1, nextSelectedPosition)));
        }
    }

    @Override
    public View getSelectedView() {
        if (itemCount > 0 && selectedPosition >= 0) {
            // The child index is the position minus the first visible position; getChildAt gives
            // null when that position has no child.
            return getChildAt(selectedPosition - firstPosition);
        }
        return null;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        widthMeasureSpec = widthSpec;
        heightMeasureSpec = heightSpec;
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // Without a fixed height the row is as high as its selected item.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && adapter != null && itemCount > 0) {
            int position = Math.max(0, getSelectedItemPosition());
            View view = obtainView(position);
            measureChild(view, widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The measured view goes into the pool so that the next layout reuses it rather than
            // inflating it again.
            recycledViews.put(position, view);
            int wanted = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    /** The adapter's view for the position, reusing one that left the row. */
    public final View obtainView(int position) {
        // The view is taken out of the pool before use, so it can't be handed out twice.
        View convertView = recycledViews.get(position);
        if (convertView != null) {
            recycledViews.remove(position);
        }
        return adapter.getView(position, convertView, this);
    }

    public final void recycleView(int position, View view) {
        recycledViews.put(position, view);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // nextSelectedPosition is saved, which is the pending selection.
        state.position = getSelectedItemPosition();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // A negative saved position leaves the current selection untouched.
        if (saved.position >= 0) {
            setSelectedPositionInt(saved.position);
            dataChanged = true;
            requestLayout();
        }
    }

    /** The selected position kept over a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public int position = INVALID_POSITION;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // The reads must follow the order of writeToParcel: the super state first, then the
            // position.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }

    /**
     * Changes in the adapter's data reach this view through this observer.
     */
    public class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataChanged = true;
            // The pooled views are dropped because a position may now show a different item.
            recycledViews.clear();
            handleDataChanged();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            recycledViews.clear();
            // Invalidated data counts as empty until the next change.
            itemCount = 0;
            setSelectedPositionInt(INVALID_POSITION);
            requestLayout();
        }
    }
}
