/*
 * Lays out a RecyclerView list as an optional header row, then the items, then an optional footer
 * row. getItemViewType and onBindViewHolder map adapter positions to item positions by subtracting
 * the header count. The header and footer counts are recomputed on every call from the views and
 * the two flags. A change therefore reaches the screen only after a notify, which the setters
 * send. Header and footer holders wrap the stored views themselves rather than inflating new ones.
 */
package app.vip.cashier.desk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over items of type T with an optional header row before them and a footer row
 * after them. Subclasses make the item holders in createItemHolder and bind them in
 * bindItemHolder, where positions count items only.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two lowest int values. Types from getBodyItemViewType must avoid them, or those item
     * rows would be taken as header or footer.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** The items; null until the first setData. */
    public List<T> items;
    public View headerView;
    public View footerView;
    /**
     * While false, the header is an empty-state view: it shows only when there are no items.
     */
    public boolean emptyVisible = true;
    /** While false, the footer (a load-more row) is not shown. */
    public boolean loadMoreEnabled = true;
    public View.OnClickListener onItemClickListener;

    /**
     * Takes the list itself, not a copy. Callers notify the change.
     */
    public void setData(List<T> data) {
        // Sends no notify, unlike the other setters, so the list and the shown rows differ until
        // the caller notifies.
        items = data;
    }

    public List<T> getData() {
        return items;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void setEmptyVisible(boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

    /**
     * Every item row gets this click listener.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getBodyCount() {
        return items == null ? 0 : items.size();
    }

    public int getHeaderCount() {
        // Example: with a header view and emptyVisible false, 0 items give 1 (the empty-state row)
        // and 3 items give 0. With emptyVisible true, the header shows whenever it is set.
        return headerView != null && (emptyVisible || getBodyCount() == 0) ? 1 : 0;
    }

    public int getFooterCount() {
        return footerView != null && loadMoreEnabled ? 1 : 0;
    }

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    /**
     * Binds the item at position; a BaseViewHolder gets the item through bind.
     */
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions past the end of the list, and any holder that isn't a BaseViewHolder.
        if (holder instanceof BaseViewHolder && items != null && position < items.size()) {
            ((BaseViewHolder) holder).bind(items.get(position));
        }
    }

    /**
     * The view type of the item at position; items have one type unless a subclass says more.
     */
    public int getBodyItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return TYPE_HEADER;
        }
        // Example: header shown, 3 items, footer shown gives a count of 5. Position 0 is the
        // header, positions 1 to 3 are items 0 to 2, and position 4 is the footer.
        if (position >= headerCount + getBodyCount()) {
            return TYPE_FOOTER;
        }
        return getBodyItemViewType(position - headerCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header and footer are single view instances, and a view can't be added to a
            // second parent, so each is removed from any parent before it gets a holder.
            return new BaseViewHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(detach(footerView));
        }
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        // Header and footer rows get no binding and no click listener.
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        // A null listener leaves in place any listener that was set earlier on a reused row.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(onItemClickListener);
        }
        bindItemHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getBodyCount() + getFooterCount();
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
