/*
 * Closes a transition by clearing the layout's stage flag and its listener list, then calling
 * every listener that was registered.
 */
package app.play.feature.common.dolby;

import android.animation.Animator;

import com.yunos.tv.playvideo.widget.DolbyTransitionAnimationLayout;

import java.util.ArrayList;

/**
 * Runs when the black background has faded out: the transition is over, its listeners are told
 * (each once) and the layout is ready for the next switch.
 */
public class DolbyBkgRunnable implements Runnable {

    public final DolbyTransitionAnimationLayout layout;

    public DolbyBkgRunnable(DolbyTransitionAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Cleared first so the next transition starts again from its first stage.
        layout.mFirstAnimationFinished = false;
        // The copy lets the layout's list be emptied before the callbacks, so a listener added
        // during one belongs to the next transition and not to this loop.
        ArrayList<Animator.AnimatorListener> listeners = new ArrayList<Animator.AnimatorListener>(layout.mAnimatorListener);
        layout.clearAnimatorListener();
        for (Animator.AnimatorListener listener : listeners) {
            // Listeners get a null animator and must not use the argument.
            listener.onAnimationEnd(null);
        }
    }
}
