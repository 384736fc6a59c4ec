/*
 * On click, switches the cashier desk fragment to the tab named by the clicked view's tag, which
 * must be set.
 */
package app.cashier.fastpay.listener;

import android.view.View;

public class TagSelectClickListener implements View.OnClickListener {
    public final VipCashierDeskFragment fragment;

    public TagSelectClickListener(VipCashierDeskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToTab(v.getTag().toString());
    }
}
