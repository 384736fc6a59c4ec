/*
 * An Android CountDownTimer bound to one countdown text view: each tick writes the formatted time
 * left, and the finish writes the zero value, then calls the view's listener if one is set.
 */
package app.tv.client.vip.cashier.listener;

import android.os.CountDownTimer;

import com.youku.uikit.utils.CountDownUtil;
import com.yunos.tv.yingshi.vip.widget.CountDownTxt;

/**
 * Shows the time left on its text view every tick (with a day count above two days) and tells the
 * view's listener when the time is up.
 */
public class TxtCountDownTimer extends CountDownTimer {
    public final CountDownTxt view;

    public TxtCountDownTimer(CountDownTxt view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText(CountDownUtil.stringMilliSeconds(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // The zero value is written here because the last tick can come before zero, which would
        // leave a nonzero time shown.
        view.setText(CountDownUtil.stringMilliSeconds(0));
        if (view.countDownLisetener != null) {
            view.countDownLisetener.onCountDownFinish();
        }
    }
}
