/*
 * Counts down how long the big open-VIP tip stays up, writing the milliseconds left into the
 * manager's bigLeftShowTime on each tick. When the count ends it zeroes that value and asks the
 * manager to animate over to the small tip.
 */
package app.video.tips;

import android.os.CountDownTimer;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

public class BigTipsCountDownTimer extends CountDownTimer {
    public final VideoOpenVipTipManager manager;

    public BigTipsCountDownTimer(VideoOpenVipTipManager videoOpenVipTipManager, long showTimeLeft, long countDownInterval) {
        super(showTimeLeft, countDownInterval);
        this.manager = videoOpenVipTipManager;
    }

    @Override
    public void onFinish() {
        if(DebugConfig.DEBUG){
            Log.i("VideoOpenVipTipManager", "onFinish: ");
        }
        // Zeroed before the switch, so the stored time left reads as nothing once the small tip
        // takes over.
        manager.bigLeftShowTime = 0;
        manager.smoothToSmallTips();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(DebugConfig.DEBUG){
            Log.i("VideoOpenVipTipManager", "onTick: " + millisUntilFinished);
        }
        manager.bigLeftShowTime = (int) millisUntilFinished;
    }
}
