/*
 * A broadcast receiver, built for a pay activity, that schedules a pay-scene refresh when the
 * live-data-prepared broadcast arrives.
 */
package app.tv.video.feature.vip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

/**
 * When the live channels' data is ready, the cashier's pay scene is refreshed.
 */
public class LiveDataReceiver extends BroadcastReceiver {

    public final VipPayActivity activity;

    public LiveDataReceiver(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored. The refresh is scheduled, not run here.
        if (intent != null && VipPayActivity.getLiveDataPreparedAction().equals(intent.getAction())) {
            activity.scheduleRefresh();
        }
    }
}
