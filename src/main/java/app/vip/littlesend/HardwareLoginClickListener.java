/*
 * Click handler for the hardware fragment's login membership button. It runs the cashier exit flow
 * with the fragment's tracking info, stops the countdown, and reports a click event tagged with a
 * fixed spm value. It then finishes the hosting activity unless that activity is already
 * destroyed.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

import app.vip.util.ActivityStateUtils;
import app.stats.TrackerManager;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.ScmHelper;

public class HardwareLoginClickListener implements View.OnClickListener {

    public final HardwareFragment fragment;

    public HardwareLoginClickListener(HardwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CashierExitHelper.exitWithTbs(Fragment.getActivity(this.fragment), this.fragment.getTBSInfo());
        // The countdown is cancelled before leaving so it cannot fire after the activity ends.
        this.fragment.countDownTimer.cancel();
        ScmHelper event = new ScmHelper("click_membership_button", this.fragment.getPageName(), "", this.fragment.getTBSInfo());
        event.putCommonParams();
        event.setSpmCnt("a2o4r.13347706.getvip.login");
        TrackerManager.getInstance().sendClick(event.pageName, event.actionName, event.properties, this.fragment.getTBSInfo());
        if (!ActivityStateUtils.isActivityDestroyed(Fragment.getActivity(this.fragment))) {
            Fragment.getActivity(this.fragment).finish();
        }
    }
}
