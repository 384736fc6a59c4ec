/*
 * A FrameLayout that runs its fade sequence whenever it is made visible. setVisibility starts the
 * sequence, and startAnimation chains a fade-in whose end schedules a delayed fade-out. mAnimator
 * always points at the animator currently in charge. Each end callback compares itself with
 * mAnimator, so a cancelled or replaced animator does nothing. Only a fade-out that completes
 * clears mAnimator and calls notifyEnd, which empties the listener list before calling the
 * listeners.
 */
package com.yunos.tv.playvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The Z-Real switch transition over the whole screen: shown, it fades in (SHOW_DURATION ms), is
 * held (HOLD_DURATION ms) and fades out (HIDE_DURATION ms); then its listeners are told, each
 * once, that it has ended.
 */
public class ZRealAnimationLayout extends FrameLayout {
    public static final int SHOW_DURATION = 334;
    public static final int HOLD_DURATION = 1033;
    public static final int HIDE_DURATION = 334;

    /**
     * Null listeners are never added to this list.
     */
    public ArrayList<Animator.AnimatorListener> mAnimatorListener = new ArrayList<>();

    private ObjectAnimator mAnimator;

    public ZRealAnimationLayout(Context context) {
        super(context);
    }

    public ZRealAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZRealAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        // Worked out before super changes the visibility, since afterwards getVisibility would
        // already return VISIBLE.
        boolean start = visibility == View.VISIBLE && getVisibility() != View.VISIBLE;
        super.setVisibility(visibility);
        // Also restarts when the layout is already visible but idle, for example after the
        // sequence ended or was stopped, so setting VISIBLE again replays it. While a sequence is
        // running, a repeated VISIBLE leaves it alone.
        if (start || (visibility == View.VISIBLE && mAnimator == null)) {
            startAnimation();
        }
    }

    private void startAnimation() {
        // Cancels any running step first; that step's end callback then finds mAnimator changed
        // and returns without notifying.
        stopAllAnimation();
        // Alpha is set to 0 before the fade-in so that no frame shows the layout at its previous
        // opacity.
        setAlpha(0f);
        ObjectAnimator show = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        show.setDuration(SHOW_DURATION);
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled fade-in also ends here; this identity check keeps it from starting a
                // fade-out.
                if (mAnimator != animation) {
                    return;
                }
                ObjectAnimator hide = ObjectAnimator.ofFloat(ZRealAnimationLayout.this, "alpha", 1f, 0f);
                // The hold is the fade-out's start delay, so a full run lasts 334 + 1033 + 334 =
                // 1701 ms.
                hide.setStartDelay(HOLD_DURATION);
                hide.setDuration(HIDE_DURATION);
                hide.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mAnimator == animation) {
                            mAnimator = null;
                            notifyEnd(animation);
                        }
                    }
                });
                // Set before start so the fade-out's own end check can match it.
                mAnimator = hide;
                hide.start();
            }
        });
        mAnimator = show;
        show.start();
    }

    private void notifyEnd(Animator animation) {
        // Copies and clears the list before calling, so each listener hears only this end. A
        // listener that adds itself again during the call waits for the next run.
        ArrayList<Animator.AnimatorListener> listeners = new ArrayList<>(mAnimatorListener);
        mAnimatorListener.clear();
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here means no listener is told of an end after the view has left the window.
        stopAllAnimation();
    }

    public void stopAllAnimation() {
        ObjectAnimator animator = mAnimator;
        // Cleared before cancel so the cancelled animator's end callback fails its identity check.
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        if (listener != null) {
            mAnimatorListener.add(listener);
        }
    }

    public void clearAnimatorListener() {
        mAnimatorListener.clear();
    }
}
