/*
 * Focus listener for PicPurchaseFragment's left button: it animates the view to 1.12 times its
 * size on focus and back to 1.0 when focus leaves.
 */
package vip.cashier.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public class LeftButtonFocusListener implements View.OnFocusChangeListener {

    public final PicPurchaseFragment host;
    public LeftButtonFocusListener(PicPurchaseFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        ViewPropertyAnimatorCompat vac = ViewCompat.animate(view);
        // Both axes scale by the same factor, so the button grows evenly around its pivot.
        vac.scaleX(b ? 1.12f : 1.0f);
        vac.scaleY(b ? 1.12f : 1.0f);
        vac.start();
    }
}
