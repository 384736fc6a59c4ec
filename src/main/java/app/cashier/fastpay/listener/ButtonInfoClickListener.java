/*
 * Click handler for a purchase button. It asks the cashier page to open the button's link and
 * closes the hosting activity when that call returns false. It then reports a click event built
 * from the button's tracking code.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.vip.ottsdk.entity.OrderPurchase;

import app.vip.util.ActivityStateUtils;

public class ButtonInfoClickListener implements android.view.View.OnClickListener {
    public final CashierPage host;
    public final OrderPurchase.ButtonInfo buttonInfo;


    public ButtonInfoClickListener(CashierPage activity, OrderPurchase.ButtonInfo buttonInfo) {
        this.host = activity;
        this.buttonInfo = buttonInfo;
    }

    @Override
    public void onClick(View v) {
        // A false result from canOpenLink means the link was not opened, so the screen is finished
        // instead. Finishing is skipped when ActivityStateUtils reports the activity invalid.
        if (!host.canOpenLink(buttonInfo.link)) {
            Activity activity = DialogFragment.getActivity(host);
            if (!ActivityStateUtils.isInvalid(activity)) {
                activity.finish();
            }
        }
        // Any failure while building or sending the tracking event is printed and swallowed, so
        // tracking errors do not propagate out of the click.
        try {
            if (buttonInfo != null
                    && buttonInfo.getTrack() != null
                    && !TextUtils.isEmpty(buttonInfo.getTrack().getSpm())) {
                // splitSpm must yield at least four parts. For parts [a, b, c, d] the event name
                // is click_c_d, sent with a.b and c.d plus the product keys and the pay scene's
                // entry spm and scm.
                String[] spmData = host.splitSpm(buttonInfo.getTrack().getSpm());
                if (spmData != null) {
                    host.utSendSpmPairs("click_" + spmData[2] + "_" + spmData[3], spmData[0] + "." + spmData[1], spmData[2] + "." + spmData[3], new Pair[]{new Pair("productkeys", host.productKeys),
                            new Pair("en_spm", host.payScene.en_spm),
                            new Pair("en_scm", host.payScene.en_scm)});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
