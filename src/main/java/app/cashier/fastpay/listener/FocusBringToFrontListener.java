/*
 * On focus gain, moves the view to the top of its parent's drawing order so that siblings do not
 * cover it.
 */
package app.cashier.fastpay.listener;

import android.view.View;

public class FocusBringToFrontListener implements View.OnFocusChangeListener {

    public final VipCashierDeskFragment fragment;

    public FocusBringToFrontListener(VipCashierDeskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b)
            view.bringToFront();
    }
}
