/*
 * Focus animation for DetailPanel views: a focused view scales to 110% in both axes over 150 ms
 * and shrinks back to 100% when focus leaves.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import android.support.v4.view.ViewPropertyAnimatorCompat;

public class ScaleFocusListener2 implements View.OnFocusChangeListener {
    public final DetailPanel owner;

    public ScaleFocusListener2(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
        animatorCompat.scaleX(hasFocus ? 1.1f : 1.0f);
        animatorCompat.scaleY(hasFocus ? 1.1f : 1.0f);
        animatorCompat.setDuration(150L);
        animatorCompat.start();
    }
}
