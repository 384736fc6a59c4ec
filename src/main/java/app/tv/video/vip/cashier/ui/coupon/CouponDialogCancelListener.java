/*
 * A cancel listener that closes the coupon page when its dialog is cancelled.
 */
package app.tv.video.vip.cashier.ui.coupon;

import android.content.DialogInterface;

import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.UseCouponActivity;

/**
 * The coupon dialog was left with back: nothing is bought, the page closes.
 */
public class CouponDialogCancelListener implements DialogInterface.OnCancelListener {
    public final UseCouponActivity activity;

    public CouponDialogCancelListener(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The check keeps finish from being called twice if the page is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
