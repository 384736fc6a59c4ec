/*
 * Makes a focused Button's text bold and sets it back to the default typeface when focus leaves;
 * it ignores any other view.
 */
package app.cashier.fastpay.listener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

public class ButtonFocusListener implements View.OnFocusChangeListener {
    public final BottomBarBinder owner;

    public ButtonFocusListener(BottomBarBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only Buttons change, so one listener can be shared across mixed views.
        if (v instanceof Button) {
            ((Button) v).setTypeface(hasFocus ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
