/*
 * Handles the submit button: the soft keyboard is hidden from the code input's window, the click
 * is reported, and then the page exchanges the typed code.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * The submit button: the keyboard goes away and the typed code is exchanged.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final VipExchangeActivity activity;

    public SubmitClickListener(VipExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = VipExchangeActivity.getInputMethodManagerFor(activity);
        // The input method manager or the code input may be null; the keyboard step is then
        // skipped, but the report and the exchange still run.
        if (imm != null && VipExchangeActivity.getCodeInputFor(activity) != null) {
            imm.hideSoftInputFromWindow(VipExchangeActivity.getCodeInputFor(activity).getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        VipExchangeActivity.reportClickFor(activity, "exchange", "click", null, "vipexchange");
        VipExchangeActivity.exchangeCodeFor(activity);
    }
}
