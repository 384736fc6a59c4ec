/*
 * Handles a click on a recommended video: asks the fragment to open that video's uri, reports a
 * pay_detain_video click with the shared parameter map, then finishes the hosting activity.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

import java.util.HashMap;
import java.util.List;

public class RecommendClickListener implements View.OnClickListener {
    public final PayDetainFragment owner;
    public final List recommendList;
    public final int position;
    public final HashMap trackParams;

    public RecommendClickListener(PayDetainFragment fragment, List list, int position, HashMap params) {
        this.owner = fragment;
        this.recommendList = list;
        this.position = position;
        this.trackParams = params;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at construction, so the list must still hold an entry at that
        // index when the click arrives.
        this.owner.canOpenLink(((BackStayData.RecommendShowListBean) this.recommendList.get(this.position)).getUri());
        PayDetainFragment.submitUtEvent(this.owner, "pay_detain_video", "a2o4r.8527551.0.0", "page_vippay", "click_", this.trackParams);
        // This closes the whole activity, not just the fragment; with no attached activity nothing
        // is finished.
        if (com.calbetra.agileplugin.redirect.DialogFragment.getActivity(this.owner) != null)
            com.calbetra.agileplugin.redirect.DialogFragment.getActivity(this.owner).finish();
    }
}
