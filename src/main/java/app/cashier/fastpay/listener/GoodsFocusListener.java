/*
 * Sends the fragment's cashierProduct to an upgrade row holder when that row gains focus. Focus
 * loss is ignored, and so is a null product.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.youku.vip.ottsdk.pay.external.CashierIProduct;

public class GoodsFocusListener implements View.OnFocusChangeListener {
	public final UpgradeProductFragment.UpgradeHolder holder;
	public final UpgradeProductFragment view;

	public GoodsFocusListener(UpgradeProductFragment.UpgradeHolder holder, UpgradeProductFragment view) {
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			CashierIProduct product = view.cashierProduct;
			if (product != null) {
				holder.forwardProduct(product);
			}
		}
	}
}
