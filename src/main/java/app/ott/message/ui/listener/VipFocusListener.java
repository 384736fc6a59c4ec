/*
 * Forwards every focus change of a view to the DoubleBtnView it was built with, whose onFocusCheck
 * does the painting for that view and focus state.
 */
package app.ott.message.ui.listener;

import android.view.View;

import com.youku.message.ui.view.DoubleBtnView;

/**
 * Paints the VIP button of the two-button popup for its focus state.
 */
public class VipFocusListener implements View.OnFocusChangeListener {
    public final DoubleBtnView view;

    public VipFocusListener(DoubleBtnView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.onFocusCheck(v, hasFocus);
    }
}
