/*
 * Only the end of the animation acts: the view is hidden once the slide to the top is over, so it
 * stays on screen while it moves, and start and repeat are no-ops.
 */
package app.core.message.ui.listener;

import android.view.animation.Animation;

import com.youku.message.ui.view.MsgFloatView;

/**
 * Hides the float message once it has slid out to the top.
 */
public class TopHideListener implements Animation.AnimationListener {
    public final MsgFloatView view;

    public TopHideListener(MsgFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
