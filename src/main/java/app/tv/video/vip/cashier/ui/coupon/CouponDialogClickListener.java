/*
 * The coupon dialog's buy callback. It dismisses the dialog, chooses a coupon code, and starts the
 * page's buy task with the page's show ids and channel.
 */
package app.tv.video.vip.cashier.ui.coupon;

import android.view.View;

import app.vip.account.dialog.OrderDialog;

import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.UseCouponActivity;

/**
 * Buy on the coupon dialog: the dialog closes and the program is bought with the coupon of the
 * product (its "code"), the link's coupon code when the product names none.
 */
public class CouponDialogClickListener implements OrderDialog.OrderClickCallback {
    public final UseCouponActivity activity;

    public CouponDialogClickListener(UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyClick(View view) {
        // The dialog is dismissed before the task starts, so it cannot be pressed twice for one
        // purchase.
        if (activity.couponDialog != null) {
            activity.couponDialog.dismiss();
        }
        // A missing payInfo, or an empty "code", falls back to the page's couponCode.
        String code = activity.payInfo == null ? null : activity.payInfo.getInfo("code");
        if (code == null || code.length() == 0) {
            code = activity.couponCode;
        }
        activity.startBuyTask(activity.showId, code, activity.showLongId, activity.channel);
    }
}
