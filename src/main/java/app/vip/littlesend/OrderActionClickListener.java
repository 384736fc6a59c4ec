/*
 * Click listener for one order row that forwards the clicked view and that row's order to
 * onOrderButtonClick on the adapter's owning fragment.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

public class OrderActionClickListener implements View.OnClickListener {

    public final BoughtOrderFragment.OrderAdapter adapter;

    public final UserOrderInfo order;

    public OrderActionClickListener(BoughtOrderFragment.OrderAdapter adapter, UserOrderInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.adapter.owner.onOrderButtonClick(view, this.order);
    }
}
