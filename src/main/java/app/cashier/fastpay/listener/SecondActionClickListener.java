/*
 * Handles a click on a bottom action button by switching the cashier desk fragment, looked up with
 * its simple class name as tag, to its upgrade tab, then reports a click_pay_button event carrying
 * the button's tracking spm.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.OrderPurchase;

public class SecondActionClickListener implements View.OnClickListener {
    public final SingleCashierFragment cashierFragment;
    public final BottomActionBtn actionBtn;

    public SecondActionClickListener(SingleCashierFragment cashierFragment, BottomActionBtn actionBtn) {
        this.cashierFragment = cashierFragment;
        this.actionBtn = actionBtn;
    }

    @Override
    public void onClick(View view) {
        // If no fragment is found under that tag, or it is of another type, the tab switch is
        // skipped but tracking below still runs.
        Fragment fragment = this.cashierFragment.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
        if ((fragment instanceof VipCashierDeskFragment))
            ((VipCashierDeskFragment) fragment).showUpgradeTab();
        if (this.actionBtn == null)
            return;
        OrderPurchase.ButtonInfo.TrackBean track = this.actionBtn.track;
        // Without a track bean or with an empty spm the click is not reported; the same spm is
        // then sent as both event spm and spm-cnt.
        if ((track == null) || (TextUtils.isEmpty(track.getSpm())))
            return;
        this.cashierFragment.utSendSpm("click_pay_button", this.actionBtn.track.getSpm(), new Pair[]{new Pair("spm-cnt", this.actionBtn.track.getSpm())});
    }
}
