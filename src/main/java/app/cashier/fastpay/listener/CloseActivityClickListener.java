/*
 * Click handler that closes the activity hosting the cashier page. It does nothing when
 * ActivityStateUtils reports that activity invalid.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

import app.vip.util.ActivityStateUtils;

public class CloseActivityClickListener implements android.view.View.OnClickListener {
    public final CashierPage host;

    public CloseActivityClickListener(CashierPage activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activity = DialogFragment.getActivity(host);
        if (!ActivityStateUtils.isInvalid(activity)) {
            activity.finish();
        }
    }
}
