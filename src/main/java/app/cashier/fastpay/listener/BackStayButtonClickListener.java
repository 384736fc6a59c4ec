/*
 * Acts on a click on one pay-detain dialog button, chosen by index, according to that button's
 * link. "back" dismisses only the dialog and "finish" ends the host activity, and each of these
 * two reports a click event with the stats map. Any other link goes to canOpenLink and then the
 * activity ends, with no event sent.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

import java.util.HashMap;
import java.util.List;

public class BackStayButtonClickListener implements View.OnClickListener{
    public final PayDetainFragment dialog;
    public final List buttons;
    public final int index;
    public final HashMap stats;

    public BackStayButtonClickListener(PayDetainFragment dialog, List buttons, int index, HashMap stats) {
        this.dialog = dialog;
        this.buttons = buttons;
        this.index = index;
        this.stats = stats;
    }

    @Override
    public void onClick(View view) {
        String link = ((BackStayData.ButtonListBean)buttons.get(index))
                .getLink();
        // equalsIgnoreCase is called on the literal, so a null link matches neither keyword and
        // reaches the final branch.
        if ("back".equalsIgnoreCase(link)) {
            dialog.dismissAllowingStateLoss();
            dialog.utSendWithParams("pay_detain_back", "a2o4r.8527551.0.0", "page_vippay", "click_", stats);
        } else if ("finish".equalsIgnoreCase(link)) {
            if (DialogFragment.getActivity(dialog) != null) {
                DialogFragment.getActivity(dialog).finish();
            }
            dialog.utSendWithParams("pay_detain_finish", "a2o4r.8527551.0.0", "page_vippay", "click_", stats);
        } else {
            dialog.canOpenLink(link);
            if (DialogFragment.getActivity(dialog) != null) {
                DialogFragment.getActivity(dialog).finish();
            }
        }
    }
}
