/*
 * Resets the first password field's horizontal offset when its animation ends or is cancelled. On
 * a normal end, it also schedules the error state to clear.
 */
package app.tv.widget.internal;

import android.animation.Animator;

import com.youku.child.tv.base.widget.PasswdEditText;

public class PasswdFirstAnimatorListener implements Animator.AnimatorListener {

    public final PasswdEditText text;

    public PasswdFirstAnimatorListener(PasswdEditText text) {
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (text.mFirstDisneyEditText != null) {
            text.mFirstDisneyEditText.setTranslationX(0);
        }
        // Message 0 reaches PasswdErrorHandler one second later, which clears the error state of
        // all four fields. Cancelling does not schedule it.
        text.mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Resetting on cancel too puts the field back in place even when the shake is interrupted.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        if (text.mFirstDisneyEditText != null) {
            text.mFirstDisneyEditText.setTranslationX(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
