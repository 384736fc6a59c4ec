/*
 * Shows or hides the soft keyboard for the code input as its focus changes, through the page's
 * InputMethodManager.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * The code input: the keyboard comes up when it takes the focus and goes away when it loses it.
 */
public class FocusListener implements View.OnFocusChangeListener {
    public final VipExchangeActivity activity;

    public FocusListener(VipExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = VipExchangeActivity.getInputMethodManagerFor(activity);
        // Without an input method manager, focus changes do nothing.
        if (imm == null) {
            return;
        }
        if (hasFocus) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED; the view's
            // window token names the window to hide it from.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
