package app.vip.account.dialog;

import android.support.v4.view.ViewPropertyAnimatorCompat;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Enlarges the button while it has focus.
 */
public class FastPaySureFocusListener implements View.OnFocusChangeListener {

    public final FastPaySureDialog dialog;

    public FastPaySureFocusListener(FastPaySureDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        // Scales to 1.1 on focus and back to 1.0 on loss over 150 ms; the same values appear in
        // the cancel button's listener.
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
        animatorCompat.scaleX(hasFocus ? 1.1f : 1.0f);
        animatorCompat.scaleY(hasFocus ? 1.1f : 1f);
        animatorCompat.setDuration(150L);
        animatorCompat.start();
    }
}
