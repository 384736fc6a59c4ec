/*
 * Drives the payment countdown of the floating cashier. Ticks do nothing until ten seconds remain;
 * from then on the back tip is swapped for the countdown tip and the remaining whole seconds are
 * shown. When time runs out and the activity is still usable, the activity is closed and a local
 * countdown broadcast is sent.
 */
package app.cashier.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class CashierCountDownTimer extends CountDownTimer {

    public final CashierFloatingView floatingView;

    public CashierCountDownTimer(CashierFloatingView floatingView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.floatingView = floatingView;
    }

    @Override
    public void onFinish() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(CashierFloatingView.TAG, "CountDownTimer onFinish");
        }
        if (!floatingView.isActivityUnavailable()) {
            floatingView.finishActivity();
            LocalBroadcastManager.getInstance(floatingView.activity).sendBroadcast(new Intent("cashier.pay.countdown"));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(CashierFloatingView.TAG, "CountDownTimer onTick,  millisUntilFinished = " + millisUntilFinished);
        }

        // Ticks above 10000 ms return early; a tick at 9500 ms shows "9秒", because integer
        // division drops the fraction.
        if (millisUntilFinished > 10000) {
            return;
        }
        floatingView.setTipVisibility(false, true);
        long seconds = millisUntilFinished / 1000;
        floatingView.setCountdownText(String.format("%s秒", seconds));
    }
}
