/*
 * Forwards each focus change, with the button that changed, to onFocusCheck, so one listener can
 * serve any button of the popup.
 */
package app.ott.message.ui.listener;

import android.view.View;

import com.youku.message.ui.view.DoubleBtnView;

/**
 * Paints the other button of the two-button popup for its focus state.
 */
public class BtnFocusListener implements View.OnFocusChangeListener {
    public final DoubleBtnView view;

    public BtnFocusListener(DoubleBtnView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.onFocusCheck(v, hasFocus);
    }
}
