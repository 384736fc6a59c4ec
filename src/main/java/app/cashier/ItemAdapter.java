/*
 * RecyclerView adapter that shows each ItemContent.Item as a button labelled with the item's
 * title. Each bind attaches a new ItemClickListener that holds the adapter and the holder. On a
 * click, that listener reads the adapter's listener through getListener and reports the item the
 * holder currently shows.
 */
package app.cashier;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import app.resource.ids2.LayoutIds;
import app.resource.ids2.ViewIds;
import app.vip.demo.plugin.cashier.content.ItemContent;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * Read by position in onBindViewHolder and by size in getItemCount; this class never adds to
     * or removes from it.
     */
    public final List<ItemContent.Item> items;

    public final ItemListFragment.ItemListListener listener;

    public ItemAdapter(List<ItemContent.Item> items, ItemListFragment.ItemListListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Static accessor that ItemClickListener uses to reach the listener when a click happens.
     */
    public static ItemListFragment.ItemListListener getListener(ItemAdapter itemAdapter) {
        return itemAdapter.listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.fragment_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Stored on the holder so that a click reports the item bound most recently, even after
        // the row is recycled.
        holder.item = items.get(position);
        // If the inflated layout has no view with that id, the title is skipped, but the row stays
        // clickable.
        if (holder.button != null) {
            holder.button.setText(holder.item.title);
        }
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;

        public Button button;

        public ItemContent.Item item;

        public ItemViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.button = (Button) view.findViewById(ViewIds.button1);
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }
}
