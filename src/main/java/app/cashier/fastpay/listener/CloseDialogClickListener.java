/*
 * Closes the purchase-success screen on click by finishing the fragment's activity, but only when
 * ActivityStateUtils does not report that activity as invalid; nothing else is done.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

public class CloseDialogClickListener implements View.OnClickListener {
    public final BuySuccessFragment fragment;

    public CloseDialogClickListener(BuySuccessFragment buySuccessFragment) {
        this.fragment = buySuccessFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Activity activity = DialogFragment.getActivity(this.fragment);
        if (!app.vip.util.ActivityStateUtils.isInvalid(activity)) {
            activity.finish();
        }
    }
}
