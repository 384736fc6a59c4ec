/*
 * Bridges the tip's fade-in animator to the layout's handler, scheduling the hide message that
 * starts the tip and image fade-out.
 */
package app.play.feature.common.dolby;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yunos.tv.playvideo.widget.DolbyTransitionAnimationLayout;

/**
 * Once the switch tip has faded in, it is held for DOLBY_TIP_HOLD_DURATION ms before it fades out.
 */
public class ShowTipListener extends AnimatorListenerAdapter {

    public final DolbyTransitionAnimationLayout layout;

    public ShowTipListener(DolbyTransitionAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The hold goes through the handler, so removing that message cancels it; a cancelled
        // fade-in also ends and so still schedules the hide.
        layout.mHandler.sendEmptyMessageDelayed(DolbyTransitionAnimationLayout.MSG_HIDE_VIP_ANIMATION_IMAGE,
                DolbyTransitionAnimationLayout.DOLBY_TIP_HOLD_DURATION);
    }
}
