/*
 * Animates a focused view of the fast pay dialog up to 110% scale, and back to normal size when
 * focus leaves.
 */
package app.vip.account.dialog;

import android.support.v4.view.ViewPropertyAnimatorCompat;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Enlarges the button while it has focus.
 */
public class FastPayCancelFocusListener implements View.OnFocusChangeListener {

    public final FastPaySureDialog dialog;

    public FastPayCancelFocusListener(FastPaySureDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        // Each change starts a 150 ms animation toward the target scale from the view's current
        // scale, so quick focus moves reverse smoothly.
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
        animatorCompat.scaleX(hasFocus ? 1.1f : 1.0f);
        animatorCompat.scaleY(hasFocus ? 1.1f : 1f);
        animatorCompat.setDuration(150L);
        animatorCompat.start();
    }
}
