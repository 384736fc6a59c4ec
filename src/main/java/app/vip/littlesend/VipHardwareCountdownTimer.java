/*
 * Countdown for the hardware fragment that shows the remaining seconds in the right button's text.
 * When time runs out it finishes the hosting activity, provided the button still exists and the
 * activity is not destroyed.
 */
package app.vip.littlesend;

import android.os.CountDownTimer;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

import app.vip.util.ActivityStateUtils;

public class VipHardwareCountdownTimer extends CountDownTimer {

    public final HardwareFragment fragment;

    public VipHardwareCountdownTimer(HardwareFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is whole seconds plus one, so 4500 ms shows 5s and 999 ms shows 1s; 0s appears only
        // in onFinish.
        int p = ((int) (millisUntilFinished / 1000)) + 1;
        if (this.fragment.rightButton != null) {
            this.fragment.rightButton.setText("查看会员身份" + p + "s");
        }
    }

    @Override
    public void onFinish() {
        if (this.fragment.rightButton != null) {
            this.fragment.rightButton.setText("查看会员身份0s");
            if (!ActivityStateUtils.isActivityDestroyed(Fragment.getActivity(this.fragment))) {
                Fragment.getActivity(this.fragment).finish();
            }
        }
    }
}
