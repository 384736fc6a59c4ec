/*
 * Handles the make-coupon button. Only a logged-in user whose current charge has both a used
 * coupon number and an item id gets the xuanjiDialog opened in make_coupon mode. Each missing
 * value gets its own long toast, with a suffix naming which one failed.
 */
package app.cashier.qrcode;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.res4.StringResources;

public class MakeCouponClickListener implements View.OnClickListener {
   public final ChargeVipActivity activity;

   public MakeCouponClickListener(ChargeVipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (AccountProxy.getProxy().isLogin()) {
         // 获取优惠券
         if (TextUtils.isEmpty(activity.charge.usedCouponNo)) {
            Toast.makeText(activity, Resources.getString(activity.getResources(), StringResources.no_must_params) + "_coupon",
                    Toast.LENGTH_LONG).show();
            return;
         }
         if (TextUtils.isEmpty(activity.charge.itemId)) {
            Toast.makeText(activity, Resources.getString(activity.getResources(), StringResources.no_must_params) + "_itemid",
                    Toast.LENGTH_LONG).show();
            return;
         }
         // Without a dialog, the click does nothing more.
         if (activity.xuanjiDialog != null) {
            activity.xuanjiDialog.showCharge("make_coupon", activity.proName,
                    activity.charge);
         }
      } else {
         Toast.makeText(activity, Resources.getString(activity.getResources(), StringResources.please_login_first),
                 Toast.LENGTH_LONG).show();
      }
   }
}
