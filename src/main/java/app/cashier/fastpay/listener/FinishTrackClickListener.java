/*
 * On click, finishes the purchase-success activity if ActivityStateUtils accepts it, then reports
 * click_buysuccess with the fragment's product key and the pay scene's en_spm and en_scm.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

public class FinishTrackClickListener implements View.OnClickListener {
    public final BuySuccessFragment fragment;

    public FinishTrackClickListener(BuySuccessFragment buySuccessFragment) {
        this.fragment = buySuccessFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Activity activity = DialogFragment.getActivity(this.fragment);
        if (!app.vip.util.ActivityStateUtils.isInvalid(activity)) {
            activity.finish();
            // Tracking runs after finish, and any exception from it, such as from a null pay
            // scene, is printed instead of thrown, so the screen still closes.
            try {
                this.fragment.utSendPairs("click_buysuccess", "buysuccess.activity", new Pair("productkeys", this.fragment.productKey), new Pair("en_spm", this.fragment.payScene.en_spm), new Pair("en_scm", this.fragment.payScene.en_scm));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
