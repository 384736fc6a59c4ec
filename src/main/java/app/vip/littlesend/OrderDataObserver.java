/*
 * Receives DiffUtil's list updates for the bought-order list and forwards them to the fragment's
 * adapter. It reaches the adapter through the OrderListRefreshRunnable that dispatched the diff.
 * Insertions, removals and moves map directly to the matching notify calls. A change to exactly
 * one item is rebound in place when its view holder is on screen.
 */
package app.vip.littlesend;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class OrderDataObserver implements ListUpdateCallback {

    public final OrderListRefreshRunnable refreshRunnable;

    public OrderDataObserver(OrderListRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onInserted(int position, int count) {
        this.refreshRunnable.fragment.adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.refreshRunnable.fragment.adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.refreshRunnable.fragment.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // Example: onChanged(3, 1, p) with row 3 on screen calls bindOrderInfo on that holder and
        // returns. onChanged(3, 2, p), or row 3 off screen, falls through to
        // notifyItemRangeChanged.
        if (count == 1) {
            Log.i("vipdev", "itemchanged");
            if (this.refreshRunnable.fragment.adapter instanceof BoughtOrderFragment.OrderAdapter) {
                if (this.refreshRunnable.fragment.layoutManager != null) {
                    if (this.refreshRunnable.fragment.layoutManager != null) {
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out, which fails the instanceof check below.
                        RecyclerView.ViewHolder holder = this.refreshRunnable.fragment.recyclerView.findViewHolderForAdapterPosition(position);
                        // A single changed item is rebound in place instead of notifying the adapter
                        if (holder instanceof BoughtOrderFragment.OrderAdapter.OrderViewHolder) {
                            ((BoughtOrderFragment.OrderAdapter) this.refreshRunnable.fragment.adapter).bindOrderInfo((BoughtOrderFragment.OrderAdapter.OrderViewHolder) holder, position);
                            return;
                        }
                    }
                }
            }
        }
        this.refreshRunnable.fragment.adapter.notifyItemRangeChanged(position, count, payload);
    }
}
