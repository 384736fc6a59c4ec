/*
 * Runnable that calls refreshData on the given VipMyWelfareActivityNew, so a reload can be posted
 * to run later.
 */
package vip.kqb;

import com.yunos.tv.yingshi.vip.member.VipMyWelfareActivityNew;

public class RefreshDataRunnable implements Runnable {

    public final VipMyWelfareActivityNew activity;

    public RefreshDataRunnable(VipMyWelfareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshData();
    }
}
