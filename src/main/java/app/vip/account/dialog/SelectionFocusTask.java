package app.vip.account.dialog;

import app.res4.base.ItemViewHolder;

/**
 * Gives focus to the bound item if it is still the pending selection, then clears the selection.
 */
public class SelectionFocusTask implements Runnable {

    public final ProductAdapter adapter;
    public final int position;
    public final ItemViewHolder holder;

    public SelectionFocusTask(ProductAdapter adapter, int position, ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override public void run() {
        // Runs after the bind has posted, so only the holder still matching the pending selection
        // takes focus; other bound rows are left alone.
        if (position == ProductAdapter.getSelectedPosition(adapter)) {
            holder.itemView.requestFocus();
            // Clearing to -1 makes the focus request happen once, so later rebinds of the same row
            // do not pull focus back.
            ProductAdapter.setSelectedPosition(adapter, -1);
        }
    }
}
