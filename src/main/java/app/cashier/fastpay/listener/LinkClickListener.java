/*
 * Opens a bottom action button's link through the binder. A null or empty link makes the click do
 * nothing.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.view.View;

import com.youku.vip.ottsdk.entity.BottomActionBtn;

public class LinkClickListener implements View.OnClickListener {
	public final BottomBarBinder bar;
	public final BottomActionBtn btn;

	public LinkClickListener(BottomBarBinder bar, BottomActionBtn btn) {
		this.bar = bar;
		this.btn = btn;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(btn.link)) {
			bar.openLink(btn.link);
		}
	}
}
