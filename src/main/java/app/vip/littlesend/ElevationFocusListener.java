package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import a.d.b.j.ca;

/**
 * Stronger focus effect: 1.15 scale with a 16 translation-Z lift over 200 ms, all reset on blur.
 */
public class ElevationFocusListener implements View.OnFocusChangeListener {
    public final DetailPanel owner;

    public ElevationFocusListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ca animatorCompat = ViewCompat.animate(v);
        animatorCompat.b(hasFocus ? 1.15f : 1.0f);
        animatorCompat.c(hasFocus ? 1.15f : 1.0f);
        animatorCompat.f(hasFocus ? 16f : 0.0f);
        animatorCompat.a(200L);
        animatorCompat.b();
    }
}
