/*
 * Marks the layout's first transition stage as done by setting its shared mFirstAnimationFinished
 * flag when the fade animator ends.
 */
package app.play.feature.common.dolby;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yunos.tv.playvideo.widget.DolbyTransitionAnimationLayout;

/**
 * Once the tip and the image have faded out, the first part of the transition is over: the black
 * background may now be faded out (smoothHideBlackBkg).
 */
public class AlphaHideListener extends AnimatorListenerAdapter {

    public final DolbyTransitionAnimationLayout layout;

    public AlphaHideListener(DolbyTransitionAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator still gets onAnimationEnd, so a fade cut short also sets the flag.
        layout.mFirstAnimationFinished = true;
    }
}
