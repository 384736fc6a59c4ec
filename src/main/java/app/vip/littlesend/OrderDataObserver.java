package app.vip.littlesend;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Forwards DiffUtil results to the order list adapter so only the affected rows animate.
 */
public class OrderDataObserver implements ListUpdateCallback {

    public final OrderListRefreshRunnable refreshRunnable;

    public OrderDataObserver(OrderListRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onInserted(int position, int count) {
        BoughtOrderFragment.getInsertAdapter(this.refreshRunnable.fragment).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        BoughtOrderFragment.getAdapterView(this.refreshRunnable.fragment).notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        BoughtOrderFragment.getAdapter(this.refreshRunnable.fragment).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // A single changed row whose holder is on screen is rebound directly, avoiding the change
        // animation flicker of a notify.
        if (count == 1) {
            Log.i("vipdev", "itemchanged");
            if (BoughtOrderFragment.getOrderAdapter(this.refreshRunnable.fragment) instanceof BoughtOrderFragment.OrderAdapter) {
                if (BoughtOrderFragment.getLayoutManagerView(this.refreshRunnable.fragment) != null) {
                    if (BoughtOrderFragment.getLayoutManager(this.refreshRunnable.fragment) != null) {
                        // findViewHolderForAdapterPosition returns null for rows off screen, and
                        // those fall through to the range notify below.
                        RecyclerView.ViewHolder holder = BoughtOrderFragment.getListView(this.refreshRunnable.fragment).findViewHolderForAdapterPosition(position);
                        // A single changed item is rebound in place instead of notifying the adapter
                        if (holder instanceof BoughtOrderFragment.OrderAdapter.OrderViewHolder) {
                            BoughtOrderFragment.OrderAdapter.bindHolder((BoughtOrderFragment.OrderAdapter) BoughtOrderFragment.getAdapterInstance(this.refreshRunnable.fragment), (BoughtOrderFragment.OrderAdapter.OrderViewHolder) holder, position);
                            return;
                        }
                    }
                }
            }
        }
        // Multi-row changes, or rows with no bound holder, use the normal adapter notification
        // with the payload.
        BoughtOrderFragment.getItemAdapter(this.refreshRunnable.fragment).notifyItemRangeChanged(position, count, payload);
    }
}
