/*
 * Returns the second password field to its resting horizontal position when its animation ends or
 * is cancelled. The error reset is scheduled only by the first field's listener.
 */
package app.tv.widget.internal;

import android.animation.Animator;

import com.youku.child.tv.base.widget.PasswdEditText;

public class PasswdSecondAnimatorListener implements Animator.AnimatorListener {

    public final PasswdEditText text;

    public PasswdSecondAnimatorListener(PasswdEditText text) {
        this.text = text;
    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (text.mSecondDisneyEditText != null) {
            text.mSecondDisneyEditText.setTranslationX(0);
        }
    }

    /**
     * Handling cancel keeps the field from staying shifted when its animation stops early.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        if (text.mSecondDisneyEditText != null) {
            text.mSecondDisneyEditText.setTranslationX(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
