/*
 * Focus animation for VipPhoneInputDialog views: the focused view scales to 110% over 150 ms and
 * returns to 100% on focus loss, with no Z change, unlike ElevationFocusListener.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import android.support.v4.view.ViewPropertyAnimatorCompat;

public class ScaleOnlyFocusListener implements View.OnFocusChangeListener {
    public final VipPhoneInputDialog owner;

    public ScaleOnlyFocusListener(VipPhoneInputDialog owner) {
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
