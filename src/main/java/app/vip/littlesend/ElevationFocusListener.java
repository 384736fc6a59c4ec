/*
 * Focus animation for DetailPanel views. On focus the view scales to 115% in both axes and rises
 * 16 pixels on the Z axis, and on focus loss it returns to full size and zero Z, each over 200 ms.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import android.support.v4.view.ViewPropertyAnimatorCompat;

public class ElevationFocusListener implements View.OnFocusChangeListener {
    public final DetailPanel owner;

    public ElevationFocusListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
        animatorCompat.scaleX(hasFocus ? 1.15f : 1.0f);
        animatorCompat.scaleY(hasFocus ? 1.15f : 1.0f);
        animatorCompat.translationZ(hasFocus ? 16f : 0.0f);
        animatorCompat.setDuration(200L);
        animatorCompat.start();
    }
}
