/*
 * Back button handler for the fast-pay dialog. It notifies the hosting cashier desk activity when
 * that is the host, then dismisses the dialog.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;

public class FastPayBackClickListener implements android.view.View.OnClickListener {
    public final FastPayFragment fragment;

    public FastPayBackClickListener(FastPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (DialogFragment.getActivity(this.fragment) instanceof VipBPlanCashierDeskActivity) {
            ((VipBPlanCashierDeskActivity) DialogFragment.getActivity(this.fragment)).onFastPayBack();
        }
        // Dismiss runs for any host type, so the dialog closes even when no cashier desk activity
        // is there to be notified.
        fragment.dismiss();
    }
}
