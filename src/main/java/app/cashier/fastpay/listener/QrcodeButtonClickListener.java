/*
 * Click handler for a button in the QR code area. It reads the chosen button's link and either
 * closes the page or hands the link to the cashier page, then reports the click. A back link,
 * compared ignoring case, finishes the activity and sends buysuccess; finish sends
 * pay_detain_finish. Any other link goes to canOpenLink and the activity is finished regardless.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.vip.ottsdk.entity.OrderPurchase;

import java.util.List;

public class QrcodeButtonClickListener implements android.view.View.OnClickListener {
    public final CashierPage host;
    /**
     * Buttons from the QR code data. Each entry must be a ButtonsBean, and buttonIndex must be in
     * range when clicked.
     */
    public final List buttons;
    public final int buttonIndex;
    public final OrderPurchase.ButtonInfo.TrackBean trackBean;

    public QrcodeButtonClickListener(CashierPage host, List buttons, int buttonIndex, OrderPurchase.ButtonInfo.TrackBean trackBean) {
        this.host = host;
        this.buttons = buttons;
        this.buttonIndex = buttonIndex;
        this.trackBean = trackBean;
    }


    @Override
    public void onClick(View v) {
        String link = ((OrderPurchase.QrcodeVOBean.ButtonsBean) buttons.get(buttonIndex)).getLink();

        if ("back".equalsIgnoreCase(link)) {
            if (DialogFragment.getActivity(host) != null) {
                DialogFragment.getActivity(host).finish();
            }
            // Unlike the retention prompt's handler, a back link here reports buysuccess.
            host.utSendWithParams("buysuccess", "a2o4r.8527551.0.0", "page_vippay", "click_", host.trackParams);
        } else if ("finish".equalsIgnoreCase(link)) {
            if (DialogFragment.getActivity(host) != null) {
                DialogFragment.getActivity(host).finish();
            }
            host.utSendWithParams("pay_detain_finish", "a2o4r.8527551.0.0", "page_vippay", "click_", host.trackParams);
        } else {
            // The result is ignored, so the page closes even when the link was not opened.
            host.canOpenLink(link);
            if (DialogFragment.getActivity(host) != null) {
                DialogFragment.getActivity(host).finish();
            }
        }

        // Runs after every branch when the track bean has a spm. For parts [a, b, c, d] it sends
        // click_c_d with a.b and c.d.
        if (trackBean != null && !TextUtils.isEmpty(trackBean.getSpm())) {
            String[] spmData = host.splitSpm(trackBean.getSpm());
            if (spmData != null) {
                host.utSendSpmPairs("click_" + spmData[2] + "_" + spmData[3], spmData[0] + "." + spmData[1], spmData[2] + "." + spmData[3], new Pair[]{new Pair("productkeys", host.productKeys),
                        new Pair("en_spm", host.payScene.en_spm),
                        new Pair("en_scm", host.payScene.en_scm)});
            }
        }

    }
}
