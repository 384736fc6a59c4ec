/*
 * Ends the big window's slide-down by clearing the animation from the view and asking the manager
 * to switch to the small bar; start and repeat need nothing.
 */
package app.play.manager;

import android.view.View;
import android.view.animation.Animation;

import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

/**
 * When the big open-VIP window has slid down, it is taken off and the small bar shows.
 */
public class VipAnimationListener implements Animation.AnimationListener {

    public final VideoOpenVipTipManager manager;
    public final View toRemoveView;

    public VipAnimationListener(VideoOpenVipTipManager manager, View toRemoveView) {
        this.manager = manager;
        this.toRemoveView = toRemoveView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared first so the finished animation no longer applies to the view before the manager
        // switches.
        toRemoveView.clearAnimation();
        manager.switchToSmallTips();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
