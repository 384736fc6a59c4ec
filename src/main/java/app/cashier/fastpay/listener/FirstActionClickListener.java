/*
 * Handles a click on a bottom action button by switching the cashier desk fragment to its initial
 * tab, then reports a click_pay_button event carrying the button's tracking spm.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.OrderPurchase;

public class FirstActionClickListener implements View.OnClickListener {
    public final SingleCashierFragment cashierFragment;
    public final BottomActionBtn actionBtn;

    public FirstActionClickListener(SingleCashierFragment cashierFragment, BottomActionBtn actionBtn) {
        this.cashierFragment = cashierFragment;
        this.actionBtn = actionBtn;
    }

    @Override
    public void onClick(View view) {
        // The tag searched for is the desk fragment's simple class name, so the tab switch happens
        // only if the fragment was added under that tag; otherwise the instanceof check skips it.
        Fragment fragment = this.cashierFragment.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
        if ((fragment instanceof VipCashierDeskFragment))
            ((VipCashierDeskFragment) fragment).showInitialTab();
        if (this.actionBtn == null)
            return;
        OrderPurchase.ButtonInfo.TrackBean track = this.actionBtn.track;
        // Tracking is optional: with no track bean or an empty spm no event is sent, though the
        // tab switch above has already run.
        if ((track == null) || (TextUtils.isEmpty(track.getSpm())))
            return;
        // The same spm is sent both as the event's spm and as the spm-cnt pair.
        this.cashierFragment.utSendSpm("click_pay_button", this.actionBtn.track.getSpm(), new Pair[]{new Pair("spm-cnt", this.actionBtn.track.getSpm())});
    }
}
