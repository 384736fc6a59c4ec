/*
 * On click, tries to open the button's link through the fragment and finishes the activity when
 * that fails, then reports a click event built from the button's spm.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.vip.ottsdk.entity.OrderPurchase;

public class TrackClickListener implements View.OnClickListener {
    public final OrderPurchase.ButtonInfo buttonInfo;
    public final BuySuccessFragment fragment;

    public TrackClickListener(BuySuccessFragment buySuccessFragment, OrderPurchase.ButtonInfo buttonInfo) {
        this.fragment = buySuccessFragment;
        this.buttonInfo = buttonInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The activity is closed only when canOpenLink returns false and ActivityStateUtils
        // accepts the activity.
        if (!this.fragment.canOpenLink(this.buttonInfo.link)) {
            Activity activity = DialogFragment.getActivity(this.fragment);
            if (!app.vip.util.ActivityStateUtils.isInvalid(activity)) {
                activity.finish();
            }
        }
        try {
            if (this.buttonInfo != null && this.buttonInfo.getTrack() != null && !TextUtils.isEmpty(this.buttonInfo.getTrack().getSpm())) {
                // The first four parts of the split spm build the event: parts x, y, z, w give
                // event click_z_w, page x.y and z.w. A shorter array throws, and the exception is
                // caught below.
                String[] parseSpmFor = this.fragment.splitSpm(this.buttonInfo.getTrack().getSpm());
                if (parseSpmFor != null) {
                    this.fragment.utSendSpmPairs("click_" + parseSpmFor[2] + "_" + parseSpmFor[3], parseSpmFor[0] + "." + parseSpmFor[1], parseSpmFor[2] + "." + parseSpmFor[3], new Pair("productkeys", this.fragment.productKey), new Pair("en_spm", this.fragment.payScene.en_spm), new Pair("en_scm", this.fragment.payScene.en_scm));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
