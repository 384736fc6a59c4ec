/*
 * On a purchase button click, switches the cashier desk fragment to its upgrade tab, then sends a
 * click_pay_button tracking event. The event is sent only when the button carries a non-empty spm.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.youku.vip.ottsdk.entity.BottomActionBtn;

public class PurchaseClickListener implements View.OnClickListener {
	public final CashierOpenVipFragment bar;
	public final BottomActionBtn btn;

	public PurchaseClickListener(CashierOpenVipFragment bar, BottomActionBtn btn) {
		this.bar = bar;
		this.btn = btn;
	}

	@Override
	public void onClick(View v) {
		// The desk fragment is looked up by a tag equal to its simple class name. If nothing is
		// found under that tag, the tab switch is skipped.
		Fragment fragment = bar.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
		if (fragment instanceof VipCashierDeskFragment) {
			((VipCashierDeskFragment) fragment).showUpgradeTab();
		}
		// Tracking runs whether or not the tab switch happened, and it uses the spm both as the
		// event value and as the spm-cnt parameter.
		if (btn != null && btn.track != null && !TextUtils.isEmpty(btn.track.getSpm())) {
			bar.sendSpm("click_pay_button", btn.track.getSpm(), new Pair[]{new Pair("spm-cnt", btn.track.getSpm())});
		}
	}
}
