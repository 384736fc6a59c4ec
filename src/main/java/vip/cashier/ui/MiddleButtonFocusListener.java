/*
 * Focus listener for PicPurchaseFragment's middle button: it scales the view to 1.12 on focus and
 * back to 1.0 when focus leaves, with an animation.
 */
package vip.cashier.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public class MiddleButtonFocusListener implements View.OnFocusChangeListener {

    public final PicPurchaseFragment host;
    public MiddleButtonFocusListener(PicPurchaseFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        ViewPropertyAnimatorCompat vac = ViewCompat.animate(view);
        vac.scaleX(b ? 1.12f : 1.0f);
        vac.scaleY(b ? 1.12f : 1.0f);
        vac.start();
    }
}
