/*
 * Passes the fragment's current product to the holder when the view gains focus; the holder then
 * hands it to the cashier desk fragment. Losing focus, or a fragment with no product, does
 * nothing.
 */
package app.cashier.fastpay.listener;

import android.view.View;

public class ProductFocusListener2 implements View.OnFocusChangeListener {
	public final CashierEduFragment.ProductHolder holder;
	public final CashierEduFragment fragment;
	public ProductFocusListener2(CashierEduFragment.ProductHolder productHolder,
                                 CashierEduFragment cashierEduFragment) {

		holder = productHolder;
		fragment = cashierEduFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus && fragment.cashierProduct != null) {
			holder.notifyProductSelected(fragment.cashierProduct);
		}
	}
}
