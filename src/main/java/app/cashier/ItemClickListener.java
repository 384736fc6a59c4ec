/*
 * Handles a click on one adapter row. It fetches the adapter's listener and, when that listener is
 * not null, passes it the item the held view holder currently shows.
 */
package app.cashier;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final ItemAdapter itemAdapter;

    public final ItemAdapter.ItemViewHolder holder;

    public ItemClickListener(ItemAdapter itemAdapter, ItemAdapter.ItemViewHolder viewHolder) {
        this.itemAdapter = itemAdapter;
        this.holder = viewHolder;
    }


    @Override
    public void onClick(View view) {
        if (ItemAdapter.getListener(itemAdapter) != null) {
            ItemAdapter.getListener(itemAdapter).onItemSelected(holder.item);
        }
    }

}
