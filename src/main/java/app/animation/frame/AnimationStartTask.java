/*
 * Animation queue step that calls realPlayAnimation on the wrapped view once the queue starts it.
 * The requested insert index goes to the step's base class.
 */
package app.animation.frame;

import app.tv.core.ui.queue.AnimationQueue;

import com.yunos.tv.common.ui.anims.OTTAnimationView;

public class AnimationStartTask extends AnimationQueue.AnimationStep {
    public final OTTAnimationView animationView;

    public AnimationStartTask(OTTAnimationView animationView, int requestedInsertIndex) {
        super(requestedInsertIndex);
        this.animationView = animationView;
    }

    @Override
    public void onStart() {
        this.animationView.realPlayAnimation();
    }
}
