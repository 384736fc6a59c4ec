/*
 * Opens a bottom action button's link and then sends a click_pay_button tracking event. Both steps
 * depend on a non-empty link.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.youku.vip.ottsdk.entity.BottomActionBtn;

public class TrackedLinkClickListener implements View.OnClickListener {
	public final CashierOpenVipFragment bar;
	public final BottomActionBtn btn;

	public TrackedLinkClickListener(CashierOpenVipFragment bar, BottomActionBtn btn) {
		this.bar = bar;
		this.btn = btn;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(this.btn.link)) {
			this.bar.openLink(this.btn.link);
			// Tracking happens only after a link was opened, and only when the button has a
			// non-empty spm.
			if (btn != null && btn.track != null && !TextUtils.isEmpty(btn.track.getSpm())) {
				bar.sendSpm("click_pay_button", btn.track.getSpm(), new Pair[]{new Pair<>("spm-cnt", btn.track.getSpm())});
			}
		}
	}
}
