/*
 * Click handler for the purchase-success screen. It finishes the hosting activity and then sends a
 * buysuccess click event carrying the product keys and the pay scene's entry spm and scm.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

import app.vip.util.ActivityStateUtils;

public class BuySuccessClickListener2 implements android.view.View.OnClickListener {
    public final CashierPage host;

    public BuySuccessClickListener2(CashierPage activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activity = DialogFragment.getActivity(host);
        // Finishing and tracking are both skipped when the activity is invalid, so no event is
        // sent for a screen that was not closed.
        if (!ActivityStateUtils.isInvalid(activity)) {
            activity.finish();
            try {
                // Tracking errors are printed rather than rethrown, because the activity is
                // already finishing.
                host.utSendPairs("click_buysuccess", "buysuccess.activity", new Pair[]{new Pair("productkeys", host.productKeys),
                        new Pair("en_spm", host.payScene.en_spm),
                        new Pair("en_scm", host.payScene.en_scm)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
