/*
 * Ties a CountDownTimer to the manager: each tick stores the time left, and the end clears it and
 * starts the slide to the small bar.
 */
package app.play.manager;

import android.os.CountDownTimer;

import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

/**
 * Counts down the time the big open-VIP window is shown: the time left is kept on the manager, and
 * at the end the window slides down to the small bar.
 */
public class VipCountdownTimer extends CountDownTimer {

    public final VideoOpenVipTipManager manager;

    public VipCountdownTimer(VideoOpenVipTipManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The int cast keeps times exact up to Integer.MAX_VALUE ms.
        manager.bigLeftShowTime = (int) millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // Set to 0 because the last tick may still leave a remainder.
        manager.bigLeftShowTime = 0;
        manager.smoothToSmallTips();
    }
}
