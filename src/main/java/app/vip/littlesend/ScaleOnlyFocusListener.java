package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import a.d.b.j.ca;

/**
 * Applies the 1.1 focus scale over 150 ms; the owner is held but not used.
 */
public class ScaleOnlyFocusListener implements View.OnFocusChangeListener {
    public final VipPhoneInputDialog owner;

    public ScaleOnlyFocusListener(VipPhoneInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ca animatorCompat = ViewCompat.animate(v);
        animatorCompat.b(hasFocus ? 1.1f : 1.0f);
        animatorCompat.c(hasFocus ? 1.1f : 1.0f);
        animatorCompat.a(150L);
        animatorCompat.b();
    }
}
