/*
 * Click listener for one order row that asks the owning fragment to show its close confirmation
 * for that order; the clicked view is ignored.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

public class OrderDetailClickListener implements View.OnClickListener {

    public final BoughtOrderFragment.OrderAdapter adapter;

    public final UserOrderInfo order;

    public OrderDetailClickListener(BoughtOrderFragment.OrderAdapter adapter, UserOrderInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.adapter.owner.showCloseConfirm(this.order);
    }
}
