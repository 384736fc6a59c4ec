/*
 * Runs when one button of the pay-detain dialog is clicked and picks an action from that button's
 * link, matched without regard to case. "back" dismisses the dialog and "finish" ends the host
 * activity, both logging a click event with the stats map. Any other link is opened through
 * canOpenLink before the activity ends, and nothing is logged.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

import java.util.HashMap;
import java.util.List;

public class BackStayButtonReportClickListener implements View.OnClickListener{
    public final PayDetainFragment dialog;
    public final List buttons;
    public final int index;
    public final HashMap stats;

    public BackStayButtonReportClickListener(PayDetainFragment dialog, List buttons, int index, HashMap stats) {
        this.dialog = dialog;
        this.buttons = buttons;
        this.index = index;
        this.stats = stats;
    }

    @Override
    public void onClick(View view) {
        // The button is looked up at click time, so the raw list must still hold a ButtonListBean
        // at index then, or the get or cast throws.
        String link = ((BackStayData.ButtonListBean)buttons.get(index))
                .getLink();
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
