/*
 * Click listener that starts a renewal payment through the channel id at index 0 of the pay
 * channel list it was built with.
 */
package app.module.business.vip.renewal;

import android.util.Pair;
import android.view.View;

import com.youku.business.vip.renewal.VipRenewalManagerActivity;

import java.util.List;

/**
 * The positive button of the pay channel dialog pays through channel 0 of the list.
 */
public class PositiveClickListener implements View.OnClickListener {
    public final VipRenewalManagerActivity activity;
    public final List<Pair<Long, String>> payChannels;

    public PositiveClickListener(VipRenewalManagerActivity activity, List<Pair<Long, String>> payChannels) {
        this.activity = activity;
        this.payChannels = payChannels;
    }

    @Override
    public void onClick(View v) {
        // The list must not be empty, or get(0) throws. Only the pair's Long id is passed on; its
        // String is not used here.
        VipRenewalManagerActivity.payFrom(activity, payChannels.get(0).first);
    }
}
