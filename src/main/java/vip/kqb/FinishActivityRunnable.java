/*
 * Runnable that finishes the given VipMyWelfareActivityNew when run, so closing that screen can be
 * posted as a task.
 */
package vip.kqb;

import com.yunos.tv.yingshi.vip.member.VipMyWelfareActivityNew;

public class FinishActivityRunnable implements Runnable {

    public final VipMyWelfareActivityNew activity;

    public FinishActivityRunnable(VipMyWelfareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
