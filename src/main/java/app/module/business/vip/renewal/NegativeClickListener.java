/*
 * Click listener that starts a renewal payment through the channel id at index 1 of the pay
 * channel list it was built with.
 */
package app.module.business.vip.renewal;

import android.util.Pair;
import android.view.View;

import com.youku.business.vip.renewal.VipRenewalManagerActivity;

import java.util.List;

/**
 * The negative button of the pay channel dialog pays through channel 1 of the list.
 */
public class NegativeClickListener implements View.OnClickListener {
    public final VipRenewalManagerActivity activity;
    public final List<Pair<Long, String>> payChannels;

    public NegativeClickListener(VipRenewalManagerActivity activity, List<Pair<Long, String>> payChannels) {
        this.activity = activity;
        this.payChannels = payChannels;
    }

    @Override
    public void onClick(View v) {
        // The list must hold at least two channels, or get(1) throws. Only the pair's Long id is
        // passed on; its String is not used here.
        VipRenewalManagerActivity.payFrom(activity, payChannels.get(1).first);
    }
}
