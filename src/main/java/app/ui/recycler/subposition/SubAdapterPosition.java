/*
 * Pairs a sub-adapter with a position inside it. The constructor asserts that the adapter is
 * non-null and that the position is in range, and both fields are final, so a value is validated
 * once and never changes.
 */
package app.ui.recycler.subposition;

import android.support.annotation.NonNull;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.youku.ott.ottarchsuite.ui.app.integratedrecycleradapter.RecyclerSubAdapter;

/**
 * The position of item in Sub-adapter.
 * In other words, the adapter, and inner position of it.
 */
public class SubAdapterPosition<T> {
    public final RecyclerSubAdapter<T> adapter;
    public final int position;

    public SubAdapterPosition(RecyclerSubAdapter<T> adapter, int position) {
        AssertEx.logic(adapter != null);
        AssertEx.logic(position >= 0);
        // For an adapter with 5 items, only positions 0 through 4 pass. The check uses the item
        // count at construction and is not repeated if the adapter shrinks later.
        AssertEx.logic(position < adapter.getItemCount());

        this.adapter = adapter;
        this.position = position;
    }

    @NonNull
    public RecyclerSubAdapter<T> getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces, for example, "sub adapter: <adapter>, sub pos: 2" using the adapter's own
        // toString.
        return "sub adapter: " + adapter + ", sub pos: " + position;
    }
}
