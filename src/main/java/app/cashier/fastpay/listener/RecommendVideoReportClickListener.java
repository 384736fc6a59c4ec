/*
 * Opens the recommended video at a fixed index of the pay-detain dialog's list through canOpenLink
 * when its view is clicked. It then reports the pay_detain_video event with the shared stats and
 * ends the host activity if one is attached.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

import java.util.HashMap;
import java.util.List;

public class RecommendVideoReportClickListener implements View.OnClickListener{
    public final PayDetainFragment dialog;
    public final List recommendList;
    public final int index;
    public final HashMap stats;

    public RecommendVideoReportClickListener(PayDetainFragment dialog, List recommendList, int index, HashMap stats) {
        this.dialog = dialog;
        this.recommendList = recommendList;
        this.index = index;
        this.stats = stats;
    }

    @Override
    public void onClick(View view) {
        dialog.canOpenLink(((BackStayData.RecommendShowListBean)recommendList
                .get(index)).getUri());
        dialog.utSendWithParams("pay_detain_video", "a2o4r.8527551.0.0", "page_vippay", "click_", stats);
        // The null check covers a dialog already detached from its activity, where there is no
        // activity to finish.
        if (DialogFragment.getActivity(dialog) != null) {
            DialogFragment.getActivity(dialog).finish();
        }
    }
}
