/*
 * Forwards every focus change of one relation button to that button's handleFocus, both gaining
 * and losing focus. The view argument is ignored, so each button needs its own listener.
 */
package app.tv.vip.core.family.widget;

import android.view.View;

import com.youku.business.vip.family.widget.VipShipButton;

/**
 * Hands the relation button's focus changes to the button, which swaps its background, text and
 * tick.
 */
public class ShipButtonFocusListener implements View.OnFocusChangeListener {
    public final VipShipButton button;

    public ShipButtonFocusListener(VipShipButton button) {
        this.button = button;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        button.handleFocus(hasFocus);
    }
}
