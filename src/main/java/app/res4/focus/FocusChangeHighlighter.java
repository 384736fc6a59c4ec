/*
 * Focus listener that marks a view selected and animates its scale to FOCUS_SCALE on focus and
 * back to 1.0 on blur, each over DURATION ms.
 */
package app.res4.focus;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

/**
 * Highlights a button of a list row while it has focus: it grows to 1.1 in 150 ms and is marked
 * selected (so its selector background and text colour show the focused state), and goes back on
 * blur.
 */
public class FocusChangeHighlighter implements View.OnFocusChangeListener {

    public static final float FOCUS_SCALE = 1.1f;
    public static final long DURATION = 150L;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == null) {
            return;
        }
        // Selected state is set before the animation starts, so selector drawables switch at once
        // while the scale is still moving.
        v.setSelected(hasFocus);
        // Each call starts from the view's current scale, so a quick focus-then-blur reverses from
        // wherever the previous animation had reached.
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
        animatorCompat.scaleX(hasFocus ? FOCUS_SCALE : 1.0f);
        animatorCompat.scaleY(hasFocus ? FOCUS_SCALE : 1.0f);
        animatorCompat.setDuration(DURATION);
        animatorCompat.start();
    }
}
