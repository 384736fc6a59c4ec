/*
 * Pay dialog callback for closing one order. It asks the fragment to close the order, then logs a
 * click with index 0 and the order-close spm value.
 */
package app.vip.littlesend;

import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

import app.vip.cashier.helpers.PayDialog;

public class OrderCloseClickCallback implements PayDialog.ClickCallback {

    public final BoughtOrderFragment fragment;

    public final UserOrderInfo order;

    public OrderCloseClickCallback(BoughtOrderFragment fragment, UserOrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick() {
        this.fragment.closeOrder(this.order);
        this.fragment.logOrderClick(0, this.order, "a2o4r.8527602.order.close");
    }
}
