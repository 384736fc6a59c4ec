/*
 * Base RecyclerView adapter whose view type is the row's layout id. Rows are inflated from that
 * id, or become an empty FrameLayout for id 0, and each gets a focus listener that redraws the
 * parent. Subclasses supply getItemLayoutId, the count and the binding.
 */
package app.res4.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An adapter of the cashier lists whose rows are inflated from a layout per position: the view
 * type of a row is the layout id that getItemLayoutId gives for it. A position with no layout (0)
 * gets an empty row. Subclasses bind the rows in onBindViewHolder, wrapping the row's focus listener.
 */
public abstract class CashierBaseAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * The layout of the row at position, or 0 when it has none.
     */
    public abstract int getItemLayoutId(int position);

    /**
     * Using the layout id as the view type means RecyclerView only recycles a holder into rows of
     * the same layout; distinct positions sharing a layout share a pool.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // viewType 0 cannot be inflated, so such positions get a bare FrameLayout with nothing
        // bound to it.
        if (viewType != 0) {
            // attachToRoot is false because RecyclerView adds the row itself; attaching here would
            // give the view a parent twice.
            itemView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                    LayoutInflater.from(parent.getContext()), viewType, parent, false);
        } else {
            itemView = new FrameLayout(parent.getContext());
        }
        // The row's own focus listener, which the subclasses wrap: the parent is redrawn, so the
        // row that takes or leaves focus (and scales) is drawn again over its neighbours.
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The parent check guards rows that are not yet or no longer attached, where
                // getParent may be null or not a View.
                if (v.getParent() instanceof View) {
                    ((View) v.getParent()).invalidate();
                }
            }
        });
        return new ItemViewHolder(itemView);
    }

    /**
     * Empty by design; subclasses override to bind data, and replacing the focus listener there
     * drops the parent redraw unless they call it on.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    /**
     * The id is the position, so it changes whenever rows are inserted or moved before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
