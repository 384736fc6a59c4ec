/*
 * Polls the order of one scene: every tick calls checkProductPay on the presenter. Polling stops
 * when the timer is cancelled or its total time has passed, since onFinish does nothing.
 */
package paysdk.core.product;

import android.os.CountDownTimer;

import com.youku.vip.ottsdk.pay.BasePayPresenterImpl;
import com.youku.vip.ottsdk.pay.PayScene;

/**
 * Queries the scene's order on every tick until it is cancelled.
 */
public class PayCountDownTimer extends CountDownTimer {
    public final BasePayPresenterImpl presenter;
    public final PayScene scene;

    public PayCountDownTimer(BasePayPresenterImpl presenter, long millisInFuture, long interval, PayScene scene) {
        super(millisInFuture, interval);
        this.presenter = presenter;
        this.scene = scene;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        presenter.checkProductPay(scene);
    }

    @Override
    public void onFinish() {
    }
}
