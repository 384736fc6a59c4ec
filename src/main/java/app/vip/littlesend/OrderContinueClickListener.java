/*
 * Click listener that continues one order through a QR dialog. It builds a new OrderQrDialog on
 * the owning fragment's activity, stores it in the fragment's payDialog field, gives it the order,
 * shows it and logs the continue click.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

import app.res4.StyleRes;
import vip.kqb.OrderQrDialog;

public class OrderContinueClickListener implements View.OnClickListener {

    public final BoughtOrderFragment.OrderAdapter adapter;

    public final UserOrderInfo order;

    public OrderContinueClickListener(BoughtOrderFragment.OrderAdapter adapter, UserOrderInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // Each click replaces the fragment's payDialog reference with a fresh dialog.
        this.adapter.owner.payDialog = new OrderQrDialog(Fragment.getActivity(this.adapter.owner), StyleRes.vip_xuanji_style);
        this.adapter.owner.payDialog.setOrderInfo(this.order);
        this.adapter.owner.payDialog.show();
        this.adapter.owner.logOrderClick(0, this.order, "a2o4r.8527602.order.continue");
    }
}
