/*
 * Wraps an animation view so that posting this runnable to a handler or queue calls its
 * playAnimation when it runs.
 */
package app.animation.frame;

import com.yunos.tv.common.ui.anims.OTTAnimationView;

public class AnimationPlayRunnable implements Runnable {
    public final OTTAnimationView animationView;

    public AnimationPlayRunnable(OTTAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void run() {
        this.animationView.playAnimation();
    }
}
