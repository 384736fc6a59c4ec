/*
 * Opens the link carried by a bottom action button through the cashier fragment, then reports a
 * click_pay_button event when the button has a tracking spm.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.OrderPurchase;

public class OpenLinkClickListener implements View.OnClickListener {
    public final SingleCashierFragment cashierFragment;
    public final BottomActionBtn actionBtn;

    public OpenLinkClickListener(SingleCashierFragment cashierFragment, BottomActionBtn actionBtn) {
        this.cashierFragment = cashierFragment;
        this.actionBtn = actionBtn;
    }

    @Override
    public void onClick(View view) {
        // An empty or null link ends the click at once, so the link is not opened and no event is
        // reported.
        if (TextUtils.isEmpty(this.actionBtn.link))
            return;
        this.cashierFragment.openLink(this.actionBtn.link);
        if (this.actionBtn == null)
            return;
        OrderPurchase.ButtonInfo.TrackBean track = this.actionBtn.track;
        if ((track == null) || (TextUtils.isEmpty(track.getSpm())))
            return;
        this.cashierFragment.utSendSpm("click_pay_button", this.actionBtn.track.getSpm(), new Pair[]{new Pair("spm-cnt", this.actionBtn.track.getSpm())});
    }
}
