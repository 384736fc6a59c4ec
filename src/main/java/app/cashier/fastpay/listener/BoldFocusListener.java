/*
 * Swaps a button's typeface between bold and default as it gains and loses focus, so the focused
 * button stands out; views that are not Button instances are left unchanged.
 */
package app.cashier.fastpay.listener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

public class BoldFocusListener implements View.OnFocusChangeListener {
    public final SingleCashierFragment fragment;

    public BoldFocusListener(SingleCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof Button) {
            if (hasFocus) {
                ((Button) view).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ((Button) view).setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
