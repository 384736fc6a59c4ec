/*
 * View click listener that passes every click to the activity's onGetVipClick and ignores which
 * view was clicked.
 */
package app.cashier.qrcode;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.VipGetActivity;

public class GetVipClickListener implements View.OnClickListener {
   public final VipGetActivity activity;

   public GetVipClickListener(VipGetActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onGetVipClick();
   }
}
