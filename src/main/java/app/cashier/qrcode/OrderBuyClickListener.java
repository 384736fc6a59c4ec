/*
 * Order button listener: when a program id is present it hands off through CashierExitHelper.exit
 * with "0" and the current channel, then finishes the charge activity; without an id it only
 * toasts a missing-id message.
 */
package app.cashier.qrcode;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.res4.StringResources;
import app.vip.cashier.helpers.CashierExitHelper;

public class OrderBuyClickListener implements View.OnClickListener {
   public final ChargeVipActivity activity;

   public OrderBuyClickListener(ChargeVipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (!TextUtils.isEmpty(activity.proId)) {
         CashierExitHelper.exit(activity, activity.getTBSInfo(), activity.proId,
                 "0", activity.channel);
         // Finishing runs only after exit, so the activity stays open only when the id is empty.
         activity.finish();
      } else {
         Toast.makeText(activity, Resources.getString(activity.getResources(), StringResources.no_must_params) + "_id",
                 Toast.LENGTH_LONG).show();
      }
   }
}
