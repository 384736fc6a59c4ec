package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import a.d.b.j.ca;

/**
 * Scales the view to 1.1 on focus and back to 1.0 on blur over 150 ms.
 */
public class ScaleFocusListener2 implements View.OnFocusChangeListener {
    public final DetailPanel owner;

    public ScaleFocusListener2(DetailPanel owner) {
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
