/*
 * Runnable queued by OrderListRefreshRunnable on status 4 that reloads the host activity's month
 * info. It casts the activity to YingShiBoughtNewActivity, so the caller must check that type
 * first.
 */
package app.vip.littlesend;

import android.app.Activity;

import com.yunos.tv.yingshi.vip.member.YingShiBoughtNewActivity;

public class BoughtActivityRefreshRunnable implements Runnable {

    public final OrderListRefreshRunnable refreshRunnable;

    public final Activity activity;

    public BoughtActivityRefreshRunnable(OrderListRefreshRunnable refreshRunnable, Activity activity) {
        this.refreshRunnable = refreshRunnable;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((YingShiBoughtNewActivity) this.activity).loadMonthInfo();
    }
}
