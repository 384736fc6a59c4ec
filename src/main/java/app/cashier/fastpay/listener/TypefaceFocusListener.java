/*
 * Makes a Button's text bold while it has focus and normal otherwise. Views that are not Buttons
 * are ignored.
 */
package app.cashier.fastpay.listener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

public class TypefaceFocusListener implements View.OnFocusChangeListener {
	public final CashierOpenVipFragment bar;

	public TypefaceFocusListener(CashierOpenVipFragment bar) {
		this.bar = bar;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof Button) {
			((Button) v).setTypeface(hasFocus ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}
}
