/*
 * Buy-click callback for the order dialog: it dismisses the activity's xuanjiDialog, then loads
 * pay status from the charge's used coupon number, the program id, the channel and the page title.
 */
package app.cashier.qrcode;

import android.util.Log;
import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.vip.account.dialog.OrderDialog;

public class CouponClickListener implements OrderDialog.OrderClickCallback {
   public final ChargeVipActivity activity;

   public CouponClickListener(ChargeVipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBuyClick(View v) {
      Log.d("ChargeVipActivity", "coupon_click:");
      // The dialog is dismissed before the pay-status load starts.
      activity.xuanjiDialog.dismiss();
      activity.loadPayStatus(activity.charge.usedCouponNo,
              activity.proId, activity.channel,
              ChargeVipActivity.getPageTitle(activity));
   }
}
